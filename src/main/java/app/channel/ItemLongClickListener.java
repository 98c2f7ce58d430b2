/*
 * Toggles a channel in ChannelStore.favorites, keyed by its chid as a decimal string, then rebinds
 * the cell at the position given at construction.
 */
package app.channel;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

import data.ChannelStore;

// A long click adds the channel to the favourites, or takes it out.
public class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseChannelAdapter adapter;
    public final ChannelBean channel;
    public final int position;

    public ItemLongClickListener(BaseChannelAdapter adapter, ChannelBean channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        String chid = String.valueOf(channel.getChid());
        // remove returns false when the chid was absent, so one call both tests and removes, and
        // add runs only in that case.
        if (!ChannelStore.favorites.remove(chid)) {
            ChannelStore.favorites.add(chid);
        }
        adapter.notifyItemChanged(position);
        // Returning true consumes the long press.
        return true;
    }
}
