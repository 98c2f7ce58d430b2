/*
 * Key handler for sub-option rows. Releasing center or enter plays the source at the row's
 * position and tells Spark an option was chosen. Pressing DPAD_DOWN hands navigation to Spark.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import org.bitspark.android.Spark;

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
                // The row's layout position in optionList is used as the source index, so rows and
                // sources must stay in the same order.
                int position = spark.optionList.getChildLayoutPosition(v);
                PlaybackManager.getInstance().playChosenSource(position);
                spark.onOptionSelected();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The release of DOWN is consumed, so only the press handled below acts on that
                // key.
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                spark.onOptionListDown();
                return true;
            }
        }
        // Other keys and actions return false, so the view's default handling still runs.
        return false;
    }
}
