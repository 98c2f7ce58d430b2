/*
 * Sub-option callback that adds no methods; its constructor takes a Spark and does nothing.
 */
package app.ui.listeners;

import org.bitspark.android.Spark;

import app.channel.SubOptionAdapter;

public class NoopCallback implements SubOptionAdapter.SubOptionCallback {
    public NoopCallback(Spark spark) {

    }
}
