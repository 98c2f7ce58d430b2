/*
 * Shows subtitle and audio tracks using `FocusNavAdapter`'s D-pad navigation. Each row shows a
 * name looked up from the track's code in `Languages.names`, falling back to the raw code, plus an
 * icon picked from the track type. The row at `currentPosition` is marked selected. It is drawn
 * white and restarts the delayed message 271 only while `pendingPosition` is non-negative;
 * otherwise it stays grey. Clicks go to `SubtitleClickListener`, which moves `currentPosition` to
 * the clicked row.
 */
package app.channel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.Languages;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import ui.ViewUtil;
import util.LogUtil;

public class SubtitleAdapter extends FocusNavAdapter {
    public static final String TAG = LogUtil.text("");
    public List<ChannelBean.SourcesBean.SubtitlesBean> subtitles;



    public SubtitleAdapter(List<ChannelBean.SourcesBean.SubtitlesBean> subtitles, Context context) {
        super(context);
        this.subtitles = subtitles;


    }


    @Override
    public int getItemCount() {
        return subtitles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubtitleViewHolder subtitleHolder = (SubtitleViewHolder) holder;
        Log.i(TAG, position + "" + currentPosition + "" + pendingPosition);
        // Example: after a left press from row 0, `pendingPosition` is -1. A later rebind of row 0
        // then draws it selected but grey, until focus returns and resets `pendingPosition` to 0.
        boolean selected = position == currentPosition, focused = selected && pendingPosition >= 0;
        subtitleHolder.itemView.setSelected(selected);
        ChannelBean.SourcesBean.SubtitlesBean subtitle = subtitles.get(position);
        String subName = Languages.names.get(subtitle.getCode());
        if (subName == null) {
            subName = subtitle.getCode();
        }
        subtitleHolder.nameView.setText(subName);
        // The first branch applies only at position 0 and gives that row the off icon. A type that
        // matches none of the three branches keeps whatever icon the recycled holder last showed.
        if (subtitle.getType().equals(LogUtil.text("")) && position == 0) {
            subtitleHolder.iconView.setImageResource(R.mipmap.subtitle_off);
        } else if (subtitle.getType().equals(LogUtil.text(""))){
            subtitleHolder.iconView.setImageResource(R.mipmap.subtitle);
        } else if (subtitle.getType().equals(LogUtil.text(""))){
            subtitleHolder.iconView.setImageResource(R.mipmap.soundtrack);
        }

        if (focused) {
            subtitleHolder.nameView.setTextColor(Color.WHITE);
            // Every bind of the focused row restarts the 5 second delay, so message 271 fires 5
            // seconds after the last such rebind.
            Spark.handler.removeMessages(271);
            Spark.handler.sendEmptyMessageDelayed(271, 5 * 1000);

        } else {
            // Opaque grey for rows that are not focused.
            subtitleHolder.nameView.setTextColor(0xFF9B9B9B);
        }
        // A new listener on each bind captures this row's position and track.
        subtitleHolder.itemView.setOnClickListener(new SubtitleClickListener(this, position, subtitle));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subtitle_item,parent,false);
        return new SubtitleViewHolder(itemView);
    }

    public class SubtitleViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView iconView;

        public SubtitleViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.subtitle_name);
            iconView = itemView.findViewById(R.id.icon);
            ViewUtil.adjust(itemView,3,2);
        }
    }
}
