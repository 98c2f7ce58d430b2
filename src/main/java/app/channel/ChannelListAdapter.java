/*
 * Backs a list of channel rows. Each row shows an optional logo, the channel name (prefixed with
 * its sid unless mode is -3), the current programme text from EpgFormatter, and markers for the
 * playing channel and favourites. Mode -3 also sorts the supplied list by name when the adapter is
 * built. Rows read shared static state (playingChannelId, ChannelStore.favorites and the
 * AppSettings flags), so the list must be redrawn after any of these changes.
 */
package app.channel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bitspark.android.AppSettings;
import org.bitspark.android.beans.ChannelBean;

import app.vod.ui.VodState;
import data.ChannelStore;
import data.EpgFormatter;
import helpers.ImageTransform;
import util.LogUtil;
import ui.ViewUtil;

public class ChannelListAdapter extends BaseAdapter {
    public int mode;
    public List<ChannelBean> channels;
    /**
     * Static, so every instance shares it. It is compared against each row's chid to decide the
     * playing marker, and takes effect only when a row is next bound.
     */
    public static int playingChannelId;
    public Context context;

    public ChannelListAdapter(int mode, List<ChannelBean> channels,
                              Context context) {
        this.mode = mode;
        this.channels = channels;

        if (mode == -3) {
            Log.i(LogUtil.text(""), LogUtil.text("") + this.channels.size());
            // Sorts the caller's own list in place by the initial name string using
            // String.compareTo, which is case-sensitive. For example "Zeta" comes before "alpha"
            // because uppercase letters have lower char values.
            Collections.sort(this.channels, new Comparator<ChannelBean>() {
                @Override
                public int compare(ChannelBean channel, ChannelBean other) {
                    return channel.getName().getInit().compareTo(other.getName().getInit());
                }
            });
        }

        this.context = context;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        View view = v;
        if (v == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.channel_item, null);
            // The logo view is made visible only when a row is first inflated; a recycled row
            // keeps the visibility it was created with.
            if (AppSettings.showChannelLogo) {
                view.findViewById(R.id.channel_logo).setVisibility(View.VISIBLE);
            }
            ViewUtil.adjust(view, 3, 3);
        }

        // On the last row, moving down keeps focus on the same view, so D-pad navigation cannot
        // leave the list. Other rows are reset to NO_ID because a recycled view may have been the
        // last row before.
        if (i == getCount() - 1) {
            view.setNextFocusDownId(view.getId());
        } else {
            view.setNextFocusDownId(View.NO_ID);
        }

        //setLogo
        String logoUrl = channels.get(i).getLogo().getImage().getSmall();
        if (AppSettings.showChannelLogo && !logoUrl.isEmpty()) {
            ImageView logo = (ImageView) view.findViewById(R.id.channel_logo);

            // The memory cache is skipped while the transformed image is kept on disk (RESULT), so
            // repeated binds are served from the disk cache.
            Glide.with(context)
                    .load(logoUrl)
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.channel_logo_holder)
                    .transform(new ImageTransform(context, 6))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(logo);
        }

        //setView
        TextView text = (TextView) view.findViewById(R.id.channel_name);
        String showStr = channels.get(i).getName().getInit();
        // Mode -3 shows the name alone. Other modes put a positive sid in front, e.g. sid 12 is
        // joined before the name.
        if (mode != -3 && channels.get(i).getSid() > 0) {
            showStr = channels.get(i).getSid() + LogUtil.text("") + showStr;
        }
        text.setText(showStr);
        TextView programView = (TextView) view.findViewById(R.id.program_item);

        //Setup show epg
        String showProgram = EpgFormatter.format(channels.get(i).getEpgSameAs() > 0 ? channels.get(i).getEpgSameAs() : channels.get(i).getChid());
        if (showProgram.equals("")) {
            programView.setVisibility(View.GONE);
        } else {
            programView.setVisibility(View.VISIBLE);
            programView.setText(showProgram);
        }

        // The bean is stored as the row's tag, so code that holds only the view can recover which
        // channel it shows.
        view.setTag(channels.get(i));
        if (AppSettings.touchEnabled) {
            view.setOnTouchListener(touchListener);
        }

        ImageView playing = (ImageView) view.findViewById(R.id.channel_started);
        ImageView favorite = (ImageView) view.findViewById(R.id.channel_type_icon);
        if (channels.get(i).getChid() == playingChannelId) {
            playing.setVisibility(View.VISIBLE);
        } else {
            playing.setVisibility(View.GONE);
        }

        // Favourites are held as chid strings, so the int chid is converted before the lookup.
        if (ChannelStore.favorites.contains(String.valueOf(channels.get(i).getChid()))) {
            favorite.setVisibility(View.VISIBLE);
        } else {
            favorite.setVisibility(View.GONE);
        }

        return view;
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Log.i(LogUtil.text(""), LogUtil.text("") + view.getId());
            VodState.touched = true;
            return false;
        }
    };
}
