/*
 * Handles a click on a subtitle row. It moves the adapter's highlight to the clicked row and
 * stores the captured position in `Spark.subtitleIndex`. It then sends message 270 on
 * `Spark.handler` with the track's code, type and url in a Bundle.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import util.LogUtil;

public class SubtitleClickListener implements View.OnClickListener {
    public final SubtitleAdapter adapter;
    public final int position;
    public final ChannelBean.SourcesBean.SubtitlesBean subtitle;

    public SubtitleClickListener(SubtitleAdapter adapter, int position, ChannelBean.SourcesBean.SubtitlesBean subtitle) {
        this.adapter = adapter;
        this.position = position;
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(View v) {
        // The old row is rebound before `currentPosition` changes so that it loses its highlight.
        adapter.notifyItemChanged(adapter.currentPosition);
        // Setting `pendingPosition` to the clicked row's layout position, which is normally
        // non-negative, makes `SubtitleAdapter` draw that row white as focused.
        adapter.pendingPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.currentPosition = adapter.recyclerView.getChildLayoutPosition(v);
        adapter.notifyItemChanged(adapter.currentPosition);

        Spark.subtitleIndex = position;

        // Pass the chosen track's code, type and url on as message 270
        Message message = new Message();
        message.what = 270;
        Bundle bundle = new Bundle();
        bundle.putString(LogUtil.text(""), subtitle.getCode());
        bundle.putString(LogUtil.text(""), subtitle.getType());
        bundle.putString(LogUtil.text(""), subtitle.getUrl());
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }
}
