package app.vod.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bztv.android.R;

// Shows whether the player plays, and is activated while autoplay is on.
public class StatusView extends ImageView {
    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean playing, boolean autoPlay) {
        setImageResource(playing ? R.mipmap.live_play : R.mipmap.live);
        setActivated(autoPlay);
    }
}
