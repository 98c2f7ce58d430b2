/*
 * Lists a channel's sources as text rows, one per `SourcesBean`, each showing that source's
 * `getSubTitle` text. The chosen row is held in `selectedPosition` and shown through the row's
 * selected state. Each bind attaches new key, touch and focus listeners bound to this adapter, and
 * the key listener also gets the row's position. The focus listener keeps `hasFocus` in step with
 * the rows.
 */
package app.channel;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bztv.android.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import ui.ViewUtil;

public class SubOptionAdapter extends RecyclerView.Adapter {
    public SubOptionListener callback;
    public int selectedPosition = 0;
    public List<ChannelBean.SourcesBean> items = new ArrayList<>();
    /**
     * One-shot flag: the next bind of the selected row requests focus and then clears it, so later
     * rebinds do not pull focus back.
     */
    public boolean requestFocusOnBind = false;
    public boolean hasFocus = false;
    public RecyclerView recyclerView;
    /**
     * `OptionFocusListener` only checks whether this is set, and restarts message 96 when it is.
     */
    public SubOptionCallback listener;

    /**
     * The given list is stored as is, so counting and binding read the caller's list directly. It
     * must not be null, because `getItemCount` calls `size()` on it.
     */
    public SubOptionAdapter(List<ChannelBean.SourcesBean> items) {
        this.items = items;

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionHolder = (OptionViewHolder) holder;
        optionHolder.label.setText(items.get(position).getSubTitle());
        optionHolder.itemView.setOnKeyListener(new OptionKeyListener(this, position));
        if (selectedPosition == position && requestFocusOnBind) {
            optionHolder.itemView.requestFocus();
            requestFocusOnBind = false;
        }
        // Selected state is set on every bind, so a recycled holder never keeps another row's
        // highlight.
        optionHolder.itemView.setSelected(selectedPosition == position);
        optionHolder.itemView.setOnTouchListener(new OptionTouchListener(this));
        optionHolder.itemView.setOnFocusChangeListener(new OptionFocusListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_sub_option, parent, false);
        return new OptionViewHolder(view);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public OptionViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.player_sub_option_tv);
            ViewUtil.adjust(label, 3, 3);
            ViewUtil.adjustText(label);
        }
    }

    public interface SubOptionListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    public interface SubOptionCallback {
    }

}
