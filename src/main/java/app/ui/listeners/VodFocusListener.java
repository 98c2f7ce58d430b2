/*
 * When the vod button gains focus, it shows its on background and stops playback unless the static
 * keepPlaying flag is set. Then focus goes to the user button if the stored account state is not
 * 0. Otherwise the vod page is shown and its content revealed if hidden. Losing focus restores the
 * off background.
 */
package app.ui.listeners;

import android.view.View;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import util.LogUtil;
import config.AppConfig;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public class VodFocusListener implements View.OnFocusChangeListener {

    public final Spark spark;

    public VodFocusListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Log.i(LogUtil.decode(""), LogUtil.decode("") + hasFocus);
        if (hasFocus) {
            spark.vodButton.setBackgroundResource(R.mipmap.vod_on_bg);
            if (!Spark.keepPlaying) {
                spark.stopPlay();
            }
            // The default of -65535 means a missing account state also counts as not 0 and
            // redirects focus.
            if (AppConfig.getInt(Constants.ACCOUNT_STATE_KEY, -65535) != 0) {
                spark.userButton.requestFocus();
            } else {
                spark.viewPager.setCurrentItem(Constants.VOD_PAGE, false);

                // Skips showContent when contentLayout is unset or already visible; unlike live
                // and menu, no refresh is made first.
                if (spark.vodFragment.contentLayout != null && spark.vodFragment.contentLayout.getVisibility() != View.VISIBLE) {
                    spark.vodFragment.showContent(0);
                }
            }
        } else {
            spark.vodButton.setBackgroundResource(R.mipmap.vod_off_bg);
        }
    }

}
