/*
 * Builds the live page from page_live: a ListView of channels beside an ExpandableListView of
 * programmes. refresh fills the list from GroupData's all-channels group in this fragment's mode.
 * Moving the selection over a row rebuilds the EPG for that channel, and clicking a row plays it.
 * refresh needs onCreateView and GroupData.load to have run first, since it reads the list view
 * and groupMap's all-channels entry.
 */
package app.live.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bztv.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans.EpgBean;

import app.channel.ChannelListAdapter;
import app.channel.EpgListAdapter;
import app.player.control.PlaybackManager;
import config.AppConfig;
import data.EpgFormatter;
import data.GroupData;

// A page of every channel, with the EPG of the selected one.
public class LiveFragment extends Fragment {
    // ChannelListAdapter's mode: -3 lists the names A-Z
    public int mode = 0;
    public View contentLayout;
    public View statusBadge;
    public ListView channelList;
    public ExpandableListView epgList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_live, container, false);
        contentLayout = root.findViewById(R.id.content_layout);
        statusBadge = root.findViewById(R.id.status_badge);
        epgList = root.findViewById(R.id.epg_list);
        channelList = root.findViewById(R.id.channel_list);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlaybackManager.getInstance().play((ChannelBean) parent.getItemAtPosition(position), true, 0, null);
            }
        });
        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection only shows programmes; playing waits for a click.
                showEpg((ChannelBean) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return root;
    }

    public void refresh() {
        // A copy, so the adapter never shares the group's own list.
        List<ChannelBean> channels = new ArrayList<>(GroupData.groupMap.get(GroupData.ALL_CHANNELS).channnels);
        // mode is read here, so it must be set before refresh is called.
        channelList.setAdapter(new ChannelListAdapter(mode, channels, getActivity()));
    }

    public void showContent(int position) {
        contentLayout.setVisibility(View.VISIBLE);
        channelList.setSelection(position);
        showEpg((ChannelBean) channelList.getItemAtPosition(position));
    }

    // the channel's programmes, a group for each day
    public void showEpg(ChannelBean channel) {
        HashMap<Long, List<EpgBean>> days = new HashMap<>();
        // A channel whose epgSameAs is above 0 borrows that channel's programmes: chid 12 with
        // epgSameAs 7 shows channel 7's list.
        List<EpgBean> epgs = EpgFormatter.epgs.get(channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid());
        // With no list the map stays empty, and the adapter is still replaced, so the previous
        // channel's programmes do not linger.
        if (epgs != null) {
            for (EpgBean epg : epgs) {
                // Keys are local midnights, so programmes at 23:30 and 00:10 fall into two
                // different days. Each day keeps the source order, while the HashMap keeps no
                // order of days.
                long day = AppConfig.alignToDay(epg.getTime());
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<EpgBean>());
                }
                days.get(day).add(epg);
            }
        }
        epgList.setAdapter(new EpgListAdapter(days, epgList, true, channel.getChid()));
    }
}
