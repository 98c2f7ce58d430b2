/*
 * A click moves the adapter's selection to the clicked cell, rebinding the old and new cells, then
 * starts that channel through PlaybackManager.
 */
package app.channel;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

import app.player.control.PlaybackManager;

public class ItemClickListener implements View.OnClickListener {
    public final BaseChannelAdapter adapter;
    public final ChannelSearchAdapter.ChannelViewHolder holder;
    public final ChannelBean channel;

    public ItemClickListener(BaseChannelAdapter adapter, ChannelSearchAdapter.ChannelViewHolder holder, ChannelBean channel) {
        this.adapter = adapter;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        // The position is read at click time rather than bind time, so it follows a cell that has
        // moved since it was bound.
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);
        PlaybackManager.getInstance().play(channel, true, 0, null);
    }
}
