/*
 * Whenever a view with this listener gains focus, it passes focus on to
 * `VodFragment.channelRecycler`, using `requestFocusFromTouch` as well so this also works in touch
 * mode.
 */
package app.channel;

import android.view.View;

import app.vod.ui.VodFragment;

public class FocusRequestListener implements View.OnFocusChangeListener{
    public FocusRequestListener(ChannelSearchAdapter channelSearchAdapter) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus){
            VodFragment.channelRecycler.requestFocus();
            VodFragment.channelRecycler.requestFocusFromTouch();
        }
    }
}
