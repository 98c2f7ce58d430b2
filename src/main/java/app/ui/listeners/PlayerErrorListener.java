/*
 * Handles media player errors only when the static player type is 0. It logs the error codes with
 * the current play source, stops the shared video view and resets lastPlayTime.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import util.LogUtil;

import org.bitspark.android.Spark;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final Spark spark;

    public PlayerErrorListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (Spark.playerType == 0) {
            Log.i(LogUtil.decode(""), LogUtil.decode("") + what + LogUtil.decode("")
                    + extra + LogUtil.decode("") + spark.playSource);
            Spark.videoView.stopPlayback();
            spark.lastPlayTime = System.currentTimeMillis();
        }
        // Returning true marks the error handled, so MediaPlayer does not then call its completion
        // listener, whatever the player type.
        return true;
    }

}
