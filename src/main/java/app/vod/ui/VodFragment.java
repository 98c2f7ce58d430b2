/*
 * Builds the VOD page: a group list, a four-column channel grid and a search field. The static
 * handler runs on the main looper and answers message 3 by giving channelRecycler a
 * ChannelSearchAdapter for group arg1. That adapter is built from channelCache when the group's
 * channels are there, and from a url otherwise. handler and channelRecycler are statics shared by
 * every instance: the fragment whose onCreateView ran last owns the handler. channelRecycler stays
 * null until some fragment's showContent runs, so message 3 needs that call first.
 */
package app.vod.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bztv.android.R;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import app.channel.ChannelSearchAdapter;
import app.channel.GroupAdapter;
import app.channel.SpacingDecoration;
import data.GroupData;

public class VodFragment extends Fragment {
    // the grid of the VOD page on show
    public static RecyclerView channelRecycler;
    // message 3: load group arg1 into the grid, from obj's url when given
    public static Handler handler;
    // group id -> its channels, once loaded
    public static Cache<String, List<ChannelBean>> channelCache = CacheBuilder.newBuilder().build();

    public View contentLayout;
    public StatusView statusView;
    public RecyclerView channelGrid;
    public GroupAdapter groupAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_vod, container, false);
        contentLayout = root.findViewById(R.id.content_layout);
        statusView = root.findViewById(R.id.status_view);
        RecyclerView groupList = root.findViewById(R.id.group_list);
        groupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupList.addItemDecoration(new SpacingDecoration(8));
        groupAdapter = new GroupAdapter(GroupData.groups, getActivity());
        groupList.setAdapter(groupAdapter);
        channelGrid = root.findViewById(R.id.channel_grid);
        channelGrid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        channelGrid.addItemDecoration(new SpacingDecoration(8));
        EditText searchField = root.findViewById(R.id.search_field);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ChannelSearchAdapter adapter = new ChannelSearchAdapter(new ArrayList<ChannelBean>(), getActivity(), GroupData.ALL_CHANNELS);
                // The search replaces this fragment's own grid, not channelRecycler.
                channelGrid.setAdapter(adapter);
                // Filter.filter works on a worker thread and publishes its result later on this
                // thread, after the empty adapter is already showing.
                adapter.getFilter().filter(s);
            }
        });
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 3) {
                    return false;
                }
                // arg1 indexes GroupData.groups, so a position past its end throws.
                GroupData.Group group = GroupData.groups.get(msg.arg1);
                // A String in obj overrides the group's url.
                String url = msg.obj != null ? (String) msg.obj : group.url;
                // The cache is keyed by the group id as a string, so group 5 is "5".
                List<ChannelBean> cached = channelCache.getIfPresent(String.valueOf(group.id));
                Context context = channelRecycler.getContext();
                // A cached list is shown at once; otherwise the adapter is given the url instead
                // of a list.
                channelRecycler.setAdapter(cached != null ? new ChannelSearchAdapter(cached, context, group.id)
                        : new ChannelSearchAdapter(url, context, group.id));
                return true;
            }
        });
        return root;
    }

    public void showContent(int position) {
        contentLayout.setVisibility(View.VISIBLE);
        // Points the static grid at this fragment, so later message 3 loads land here.
        channelRecycler = channelGrid;
        groupAdapter.selectedPosition = position;
        // A full rebind redraws both the old and the new selected rows.
        groupAdapter.notifyDataSetChanged();
    }
}
