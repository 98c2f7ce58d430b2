/*
 * FrameLayout inflatable from XML that holds a public Callback reference; Callback itself declares
 * no methods.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {
    public Callback callback;

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Callback {
    }
}
