/*
 * Moves the seek bar and the time label that follows its thumb to a playback position in
 * milliseconds.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import config.AppConfig;

import org.bitspark.android.Spark;

import app.player.control.ScanController;

public class ProgressHandler extends ScanController {
    public ProgressHandler(Spark spark, Handler h) {
        super(h);
        this.spark = spark;
    }

    public final Spark spark;

    @Override
    public void updateSeekBar(long pos) {

        if (pos < 0) {
            return;
        }
        // A zero duration would divide by zero below, so nothing updates until the player reports
        // a length.
        if (spark.player.getDuration() == 0) {
            return;
        }

        // For example, pos 30000 with a duration of 120000 gives progress 25 and a label for 30
        // seconds.
        int progress = (int) (100 * pos / spark.player.getDuration());
        spark.seekBar.setProgress(progress);
        int second = (int) (pos / 1000);
        spark.timeLabel.setText(AppConfig.formatTime(second));
        // Centers the label over the thumb's center in parent coordinates, then shifts it 20
        // pixels right.
        float thumb = spark.seekBar.getX() + spark.seekBar.getThumb().getBounds().centerX() - ((float) spark.timeLabel.getWidth() / 2) + 20;
        spark.timeLabel.setX(thumb);
        // Labels narrower than 84 pixels are hidden but keep their layout space.
        if (spark.timeLabel.getWidth() < 84) {
            spark.timeLabel.setVisibility(View.INVISIBLE);
        } else {
            spark.timeLabel.setVisibility(View.VISIBLE);
        }
    }

}
