/*
 * Implements SparkListener and only holds the Spark screen it was built with, adding no methods.
 */
package app.ui.listeners;

import app.player.control.SparkListener;

import org.bitspark.android.Spark;

public class SparkAwareCallback implements SparkListener {
    public SparkAwareCallback(Spark spark) {
        this.spark = spark;
    }

    public final Spark spark;
}
