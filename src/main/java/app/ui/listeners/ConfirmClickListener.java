/*
 * Confirm-button handler for a dialog: it stops playback, has Spark leave the player with
 * exitPlayer(true), and then dismisses the dialog, in that order.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public ConfirmClickListener(Spark spark) {
        this.spark = spark;
    }

    public final Spark spark;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        spark.stopPlay();
        spark.exitPlayer(true);

        dialog.dismiss();
    }
}
