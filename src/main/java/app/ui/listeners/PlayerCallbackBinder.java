package app.ui.listeners;

import org.bitspark.android.Spark;

import channel.OptionAdapter;

public class PlayerCallbackBinder implements OptionAdapter.OptionCallback {
    public PlayerCallbackBinder(Spark spark) {
        this.spark = spark;
    }

    public final Spark spark;
}
