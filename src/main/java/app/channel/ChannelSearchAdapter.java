/*
 * Feeds a RecyclerView of channel cells, each with a logo and a name, and highlights and scales
 * the selected cell while the list has focus. The list is either passed in by the caller or, with
 * the second constructor, filled by a ChannelLoadTask. That task parses JSON text on a background
 * thread and appends each channel on the UI thread as soon as it is read. When loading ends it
 * caches the whole list in VodFragment.channelCache for some category ids. getFilter replaces the
 * shown list with every channel in the all-channels group whose search text contains the query.
 * The selection and focus positions are fields of BaseChannelAdapter and are read here at bind
 * time.
 */
package app.channel;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONReader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import app.vod.ui.VodFragment;
import data.ChannelStore;
import data.GroupData;
import format.NameFormatter;
import helpers.FocusAnimator;
import util.LogUtil;
import ui.ViewUtil;
import widgets.SharedState;

public class ChannelSearchAdapter extends BaseChannelAdapter implements Filterable {
    public static final String TAG = LogUtil.text("");

    public Context context;
    public List<ChannelBean> channels;
    public String url;
    public int categoryId;
    /**
     * Static, so it is shared by all instances; both constructors reset it to null.
     */
    public static SharedState.SharedHolder sharedHolder = null;
    /**
     * Set only by the second constructor; stays null otherwise.
     */
    public AsyncTask<String, ChannelBean, List<ChannelBean>> loadTask;

    public interface Callback {
    }

    public Callback listener = null;

    public ChannelSearchAdapter(List<ChannelBean> channels, Context context, int categoryId) {
        super(context, org.bitspark.android.AppRes.Drawables.itemFrame);
        this.context = context;
        this.channels = channels;
        this.categoryId = categoryId;
        sharedHolder = null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<ChannelBean> filteredList = new ArrayList<>();
                String constraintStr = constraint.toString().toLowerCase();
                List<ChannelBean> channnels = GroupData.groupMap.get(GroupData.ALL_CHANNELS).channnels;
                Log.i(LogUtil.text(""), LogUtil.text("") + channnels.size());
                for (int i = 0; i < channnels.size(); i++) {
                    Log.i(LogUtil.text(""), channnels.get(i).getSearch() + " " + constraintStr + " " + channnels.get(i).getSearch().toLowerCase().indexOf(constraintStr));
                    if (channnels.get(i).getSearch().toLowerCase().indexOf(constraintStr) >= 0) {
                        filteredList.add(channnels.get(i));
                    }
                }
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
                Log.i(LogUtil.text(""), LogUtil.text("") + filterResults.count);
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the filtered list as a whole; the previous list object itself is not
                // modified.
                channels = (List<ChannelBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.text("");
        LogUtil.text("");
        LogUtil.text("");
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        // The highlight needs both conditions: the row must be the selected one, and the focus
        // position must be zero or more.
        boolean focus = focusPosition >= 0;
        boolean showPlaying = position == selectedPosition && focus;
        boolean isSelected = position == selectedPosition;
        // Clamps the position to the last index, so a position past the end binds the final
        // channel. For an empty list this gives -1, which is never used because of the early
        // return below.
        int itemPos = position >= channels.size() ? channels.size() - 1 : position;
        if (channels.size() == 0)
            return;
        // Rows are bound only once favourites exist; until then a holder keeps whatever content it
        // already had.
        if (ChannelStore.favorites != null) {
            viewHolder.itemView.setSelected(isSelected);
            String channelName = channels.get(itemPos).getName().getInit();
            String smallLogo = channels.get(itemPos).getLogo().getImage().getSmall();
            // Falls back to the big image when the small one is null or empty.
            if (smallLogo == null || smallLogo.isEmpty()) {
                smallLogo = channels.get(itemPos).getLogo().getImage().getBig();
            }
            boolean isFavorite = ChannelStore.favorites.contains(String.valueOf(channels.get(itemPos).getChid()));
            // Favourite channels have their name passed through NameFormatter; all others show the
            // plain name.
            String nameText = isFavorite ? NameFormatter.format("", new StringBuilder(), channelName) : channelName;
            viewHolder.nameView.setText(nameText);
            if (showPlaying) {
                viewHolder.logoView.setBackgroundResource(R.mipmap.vod_small_frame);
                // lastSelectedPosition makes the scale animation run once per selection change, so
                // rebinding the same selected row does not replay it.
                if (selectedPosition != lastSelectedPosition) {
                    lastSelectedPosition = selectedPosition;
                    FocusAnimator.scale(viewHolder.cellRoot, 1.2f, 1.1f);
                }
                viewHolder.nameView.getPaint().setFakeBoldText(true);
            } else {
                // A recycled holder may still carry the frame, the scale and the bold text of an
                // earlier selected row, so all three are reset here.
                viewHolder.logoView.setBackgroundResource(0);
                viewHolder.cellRoot.setScaleX(1f);
                viewHolder.cellRoot.setScaleY(1f);
                viewHolder.nameView.getPaint().setFakeBoldText(false);
            }

            viewHolder.cellRoot.setOnFocusChangeListener(new FocusRequestListener(this));

            Glide.with(context).load(smallLogo)
                    .placeholder(R.mipmap.loading)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.load_error)
                    .listener(new ResultCallback(this))
                    .into(viewHolder.logoView);
            // Listeners are created again on every bind with the item at itemPos, so a recycled
            // holder never keeps the previous channel.
            viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, channels.get(itemPos), position));
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder, channels.get(itemPos)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_channel_item, parent, false);
        return new ChannelViewHolder(rootView);
    }

    /**
     * Starts loading at once: channels begins empty and grows as the task publishes each parsed
     * item.
     */
    public ChannelSearchAdapter(String url, Context context, int id) {
        super(context, org.bitspark.android.AppRes.Drawables.itemFrame);
        this.context = context;
        this.channels = new ArrayList<>();
        this.url = url;
        this.categoryId = id;
        sharedHolder = null;

        LogUtil.text("");
        LogUtil.text("");
        loadTask = new ChannelLoadTask(this).execute(url);
        LogUtil.text("");
        LogUtil.text("");
    }

    /**
     * 渠道列表异步加载任务
     */
    public static class ChannelLoadTask extends AsyncTask<String, ChannelBean, List<ChannelBean>> {
        /**
         * 适配器
         */
        public final ChannelSearchAdapter adapter;

        /**
         * 有参构造函数
         *
         * @param adapter 适配器
         */
        public ChannelLoadTask(ChannelSearchAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * 后台加载通道列表
         *
         * @param params 参数
         * @return 返回值
         */
        @Override
        public List<ChannelBean> doInBackground(String... params) {
            // The string goes straight into a StringReader, so it must be the JSON array text
            // itself.
            String url = params[0];
            try {
                LogUtil.text("");
                LogUtil.text("");
                JSONReader jsonReader = new JSONReader(new StringReader(url));
                jsonReader.startArray();
                // Reads one object at a time so each channel is published as soon as it is parsed.
                // The isCancelled check stops the loop early once the task has been cancelled.
                while (jsonReader.hasNext() && !isCancelled()) {
                    ChannelBean channel = jsonReader.readObject(ChannelBean.class);
                    publishProgress(channel);
                }
                LogUtil.text("");
                LogUtil.text("");
            } catch (Exception e) {
                Log.i(LogUtil.text(""), e.toString());
                // a list cut short is not cached: onCancelled runs in place of onPostExecute
                cancel(false);
            }
            // Always returns null, because the full list is built in adapter.channels through
            // onProgressUpdate rather than returned.
            return null;
        }

        /**
         * 取消
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            LogUtil.text("");
            LogUtil.text("");
        }

        /**
         * 重写onPostExecute方法
         *
         * @param result 返回结果
         */
        @Override
        public void onPostExecute(List<ChannelBean> result) {
            super.onPostExecute(result);
            LogUtil.text("");
            LogUtil.text("");
            // Caches the adapter's accumulated list under the category id when the id is -10 or
            // zero and above. Other negative ids, such as -3, are never cached.
            if (adapter.categoryId == -10
                    || adapter.categoryId >= 0) {
                VodFragment.channelCache.put(String.valueOf(adapter.categoryId), adapter.channels);
            }
        }

        /**
         * 前台加载
         *
         * @param values 参数
         */
        @Override
        public void onProgressUpdate(ChannelBean... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, so the list append and the single-row insert notification at
            // the new last index happen on the same thread as binding.
            adapter.channels.add(values[0]);
            adapter.notifyItemInserted(adapter.channels.size() - 1);
        }
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public View cellRoot;
        public ImageView logoView;
        public TextView nameView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.cellRoot = itemView.findViewById(R.id.cell_root);
            this.logoView = itemView.findViewById(R.id.image);
            this.nameView = itemView.findViewById(R.id.channel_name);
            ViewUtil.adjust(itemView, 3, 2);
        }
    }
}
