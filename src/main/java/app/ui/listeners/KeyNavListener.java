package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.channel.SubOptionAdapter;
import app.player.control.PlaybackManager;

public class KeyNavListener implements SubOptionAdapter.SubOptionListener {

    public final Spark spark;

    public KeyNavListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                PlaybackManager manager = PlaybackManager.getInstance();
                ChannelBean channel = manager.channel;
                if (channel != null) {
                    manager.sourceIndexes.remove(String.valueOf(channel.getChid()));
                }
                manager.useDefault = false;
                int position = spark.optionList.getChildLayoutPosition(v);
                manager.play(manager.channel, manager.userSelected, position, manager.currentSource);
                spark.onOptionSelected();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                spark.onOptionListDown();
                return true;
            }
        }
        return false;
    }
}
