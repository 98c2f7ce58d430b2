/*
 * Focus handler for the home button: it swaps the button between its on and off backgrounds, and
 * on gaining focus also jumps the shared view pager to the home page.
 */
package app.ui.listeners;

import android.view.View;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import util.LogUtil;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public class HomeFocusListener implements View.OnFocusChangeListener {

    public final Spark spark;

    public HomeFocusListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        Log.i(LogUtil.decode(""), LogUtil.decode("") + hasFocus);
        if (hasFocus) {
            spark.homeButton.setBackgroundResource(R.mipmap.home_on_bg);
            // Passing false turns off the smooth scroll, so the page switches at once as focus
            // moves.
            spark.viewPager.setCurrentItem(Constants.HOME_PAGE, false);
        } else {
            spark.homeButton.setBackgroundResource(R.mipmap.home_off_bg);
        }
    }
}
