/*
 * Observes an integer state and reacts to it. States 1 and 2 send message 100 to the static
 * handler when the player is playing with autoPlay on. Otherwise state 1 relaunches through
 * AppConfig and state 2 sends message 105. States 3 and 4 refresh the vod or secondary status
 * view. Other values are ignored.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.tencent.mars.xlog.Log;

import util.LogUtil;
import config.AppConfig;

import org.bitspark.android.Spark;

public class StateObserver implements Observer {

    public final Spark spark;

    public StateObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onChanged(Object o) {
        // The value is cast and unboxed, so the observed data must hold a non-null Integer.
        int state = (Integer) o;
        switch (state) {
            case 1:
                if (spark.player.isPlaying() && Spark.autoPlay) {
                    Spark.handler.sendEmptyMessage(100);
                } else {
                    Log.i(LogUtil.decode(""), LogUtil.decode(""));
                    AppConfig.relaunch(spark);
                }
                break;
            case 2:
                if (spark.player.isPlaying() && Spark.autoPlay) {
                    Spark.handler.sendEmptyMessage(100);
                } else {
                    Spark.handler.sendEmptyMessage(105);
                }
                break;
            case 3:
                // The status view receives the current playing flag and autoPlay together.
                spark.vodFragment.statusView.update(spark.player.isPlaying(), Spark.autoPlay);
                break;
            case 4:
                spark.secondaryFragment.statusView.update(spark.player.isPlaying(), Spark.autoPlay);
                break;
            default:
                break;
        }
    }
}
