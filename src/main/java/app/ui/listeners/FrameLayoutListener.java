/*
 * Keeps the Spark screen for a MyFrameLayout callback and overrides no methods of its own.
 */
package app.ui.listeners;

import org.bitspark.android.Spark;
import org.bitspark.android.view.MyFrameLayout;

public class FrameLayoutListener implements MyFrameLayout.Callback {

    public final Spark spark;

    public FrameLayoutListener(Spark spark) {
        this.spark = spark;
    }

}
