/*
 * Reacts to player events. On start it stamps both the screen's lastPlayTime and the static
 * playStartTime with the current clock and hides the loading view. Seek-complete and tick events
 * do nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.mars.xlog.Log;

import util.LogUtil;
import video.VideoEvents;

import org.bitspark.android.Spark;

public class PlaybackEventListener implements VideoEvents {

    public final Spark spark;

    public PlaybackEventListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onStart() {
        Log.i(LogUtil.decode(""), LogUtil.decode(""));
        // The two stamps come from separate clock reads, so they can differ by a millisecond.
        spark.lastPlayTime = System.currentTimeMillis();
        Spark.playStartTime = System.currentTimeMillis();
        spark.loadingView.setVisibility(View.GONE);
        Log.i(LogUtil.decode(""), LogUtil.decode(""));
    }

    @Override
    public void onSeekComplete(int width, int height) {

    }

    @Override
    public void onPlayTick(int auto, int manual, int isLive, float pts) {

    }

}
