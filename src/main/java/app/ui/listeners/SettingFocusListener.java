/*
 * Focus handler for the setting button: it swaps the button between its on and off backgrounds,
 * and on gaining focus also jumps the shared view pager to the setting page.
 */
package app.ui.listeners;

import android.view.View;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import util.LogUtil;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public class SettingFocusListener implements View.OnFocusChangeListener {

    public final Spark spark;

    public SettingFocusListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        Log.i(LogUtil.decode(""), LogUtil.decode("") + hasFocus);
        if (hasFocus) {
            spark.settingButton.setBackgroundResource(R.mipmap.setting_on_bg);
            // Passing false turns off the smooth scroll, so the page switches at once as focus
            // moves.
            spark.viewPager.setCurrentItem(Constants.SETTING_PAGE, false);
        } else {
            spark.settingButton.setBackgroundResource(R.mipmap.setting_off_bg);
        }
    }
}
