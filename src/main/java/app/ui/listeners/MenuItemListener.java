/*
 * Keeps the Spark screen for the menu adapter's item callbacks and adds no behavior of its own.
 */
package app.ui.listeners;

import org.bitspark.android.Spark;

import vod.MenuAdapter;

public class MenuItemListener implements MenuAdapter.OnItemListener {
    public MenuItemListener(Spark spark) {
        this.spark = spark;
    }

    public final Spark spark;


}
