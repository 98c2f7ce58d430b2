/*
 * Copies a sub-option row's focus state into `SubOptionAdapter.hasFocus`. While the adapter's
 * `listener` is set, any focus change, gained or lost, also pushes back the delayed message 96 on
 * `Spark.handler`.
 */
package app.channel;

import android.view.View;

import org.bitspark.android.Spark;

public class OptionFocusListener implements View.OnFocusChangeListener{
    public final SubOptionAdapter adapter;

    public OptionFocusListener(SubOptionAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        adapter.hasFocus = b;
        if (adapter.listener != null) {
            // Restart the 5 second timer for message 96
            Spark.handler.removeMessages(96);
            Spark.handler.sendEmptyMessageDelayed(96, 5 * 1000);
        }
    }
}
