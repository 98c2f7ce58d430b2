/*
 * Sub-option callback that only holds the Spark screen it was built with and adds no methods.
 */
package app.ui.listeners;

import org.bitspark.android.Spark;

import app.channel.SubOptionAdapter;

public class PlayerCallbackBinder implements SubOptionAdapter.SubOptionCallback {
    public PlayerCallbackBinder(Spark spark) {
        this.spark = spark;
    }

    public final Spark spark;
}
