/*
 * One callback for a view's key event; Spark's track list closes through it.
 */
package app.channel;

import android.view.KeyEvent;
import android.view.View;

public interface KeyHandler {
    boolean handleKey(View v, int keyCode, KeyEvent event);
}
