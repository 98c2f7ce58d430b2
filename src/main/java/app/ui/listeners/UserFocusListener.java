/*
 * Focus handler for the user button: it swaps the button between its on and off backgrounds, and
 * on gaining focus also jumps the shared view pager to the user page.
 */
package app.ui.listeners;

import android.view.View;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import util.LogUtil;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public class UserFocusListener implements View.OnFocusChangeListener {

    public final Spark spark;

    public UserFocusListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        Log.i(LogUtil.decode(""), LogUtil.decode("") + hasFocus);
        if (hasFocus) {
            spark.userButton.setBackgroundResource(R.mipmap.user_on_bg);
            // There is no account check here, unlike live, menu and vod, so this page stays
            // reachable whatever the account state.
            spark.viewPager.setCurrentItem(Constants.USER_PAGE, false);
        } else {
            spark.userButton.setBackgroundResource(R.mipmap.user_off_bg);
        }
    }
}
