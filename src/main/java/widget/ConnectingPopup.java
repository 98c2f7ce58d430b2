/*
 * PopupWindow whose whole content is one wrap-content TextView, exposed so callers can set the
 * countdown text directly.
 */
package widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

// Shows the connecting countdown over the player.
public class ConnectingPopup extends PopupWindow {
    public final TextView textView;

    public ConnectingPopup(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast holds because the content view is the TextView passed to super.
        textView = (TextView) getContentView();
    }
}
