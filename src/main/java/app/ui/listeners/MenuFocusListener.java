/*
 * When the menu button gains focus, playback stops unless keepPlaying is set, the button shows its
 * on background, and the menu is marked as the focus area. Then focus goes to the user button if
 * the stored account state is not 0. Otherwise the status badge is set by play state, pager page 0
 * is shown, and the menu fragment is refreshed and its content revealed if hidden. Losing focus
 * only restores the off background.
 */
package app.ui.listeners;

import android.view.View;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import util.LogUtil;
import config.AppConfig;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public class MenuFocusListener implements View.OnFocusChangeListener {

    public final Spark spark;

    public MenuFocusListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // focusArea is logged before this handler changes it.
        Log.i(LogUtil.decode(""), LogUtil.decode("") + hasFocus + LogUtil.decode("") + Spark.focusArea);
        if (hasFocus) {
            if (!Spark.keepPlaying) {
                spark.stopPlay();
            }
            spark.menuButton.setBackgroundResource(R.mipmap.menu_on_bg);
            // This is set before the account check, so it holds 100 even when focus is redirected
            // to the user button.
            Spark.focusArea = 100;
            if (AppConfig.getInt(Constants.ACCOUNT_STATE_KEY, -65535) != 0) {
                spark.userButton.requestFocus();
            } else {
                if (spark.menuFragment.statusBadge != null) {
                    if (spark.player.isPlaying()) {
                        // 0xffffff has zero alpha, so while playing the badge background is fully
                        // transparent.
                        spark.menuFragment.statusBadge.setBackgroundColor(0xffffff);
                    } else {
                        spark.menuFragment.statusBadge.setBackgroundResource(R.mipmap.loginsuccess_2);
                    }
                }
                // Page index 0 is used directly here, where the other buttons use named page
                // constants.
                spark.viewPager.setCurrentItem(0, false);
                spark.menuFragment.refresh();
                if (spark.menuFragment.contentLayout != null && spark.menuFragment.contentLayout.getVisibility() != View.VISIBLE) {
                    spark.menuFragment.showContent(0);
                }

            }
        } else {
            spark.menuButton.setBackgroundResource(R.mipmap.menu_off_bg);
        }
    }
}
