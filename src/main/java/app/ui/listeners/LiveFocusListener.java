/*
 * When the live button gains focus, playback stops unless the static keepPlaying flag is set.
 * Focus then goes to the user button if the stored account state is not 0; otherwise the live page
 * is shown, refreshed, and its content revealed. Losing focus does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.mars.xlog.Log;

import util.LogUtil;
import config.AppConfig;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public class LiveFocusListener implements View.OnFocusChangeListener {

    public final Spark spark;

    public LiveFocusListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Log.i(LogUtil.decode(""), LogUtil.decode("") + hasFocus);
        if (hasFocus) {
            if (!Spark.keepPlaying) {
                spark.stopPlay();
            }
            // The default of -65535 means a missing account state also counts as not 0 and
            // redirects focus.
            if (AppConfig.getInt(Constants.ACCOUNT_STATE_KEY, -65535) != 0) {
                spark.userButton.requestFocus();
            } else {
                spark.viewPager.setCurrentItem(Constants.LIVE_PAGE, false);

                spark.liveFragment.refresh();
                // The null check skips a fragment whose contentLayout is not set, and showContent
                // runs only when the layout is hidden.
                if (spark.liveFragment.contentLayout != null && spark.liveFragment.contentLayout.getVisibility() != View.VISIBLE) {
                    spark.liveFragment.showContent(0);
                }
            }
        }
    }

}
