/*
 * Presents one channel's programme guide as an expandable list: each group is a day key from the
 * supplied map, shown as a formatted date, and its children are that day's events. For a channel
 * without playback, or one that cannot be found, days before the current one are dropped and
 * events that have ended are hidden. hiddenIndexes records the hidden events per day;
 * getChildrenCount subtracts them, and getChildView steps over them when turning a visible
 * position into a real one. getGroupView expands or collapses the current day once, the first time
 * its header is drawn. The static selectedEventId marks the event that gets the playing icon.
 */
package app.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.EpgBeans.EpgBean;

import data.ChannelStore;
import config.AppConfig;
import util.LogUtil;
import ui.ViewUtil;

public class EpgListAdapter extends BaseExpandableListAdapter {
    public int channelId;
    public SimpleDateFormat format = new SimpleDateFormat(LogUtil.text(""),
            Locale.getDefault());
    public String[] groupStrings;

    public long startTime = 0;

    /**
     * Keyed by the same day values as groupList. Days removed from groupList keep their entry here
     * but are never reached.
     */
    public HashMap<Long, List<EpgBean>> epgMap;
    public List<Long> groupList;
    /**
     * Index of the group matching startTime, set once its header has been drawn. It is -1 before
     * that, which lets the preset expand or collapse happen only once.
     */
    public int expandedGroup = -1;
    public boolean autoExpand;
    public ExpandableListView lv;

    /**
     * For each kept day, the ascending indexes of events that have already ended. It stays empty
     * when the channel has playback.
     */
    public HashMap<Long, ArrayList<Integer>> hiddenIndexes;

    static {
        LogUtil.text("");
    }

    public static String selectedEventId = "";

    public EpgListAdapter(HashMap<Long, List<EpgBean>> datas, ExpandableListView lv, boolean autoExpand, int channelId) {
        this.channelId = channelId;
        this.lv = lv;
        this.autoExpand = autoExpand;
        this.epgMap = datas;

        List<Long> mGList = new ArrayList<>(datas.keySet());
        // Device time shifted by AppConfig.timeOffset. startTime is this value passed through
        // AppConfig.alignToDay and serves as the current day's key.
        long currentStamp = new Date().getTime() + AppConfig.timeOffset;
        startTime = AppConfig.alignToDay(currentStamp);

        // Ascending sort, so groups run from the earliest day onward.
        Collections.sort(mGList);
        HashMap<Long, ArrayList<Integer>>
                hiddenIndexes = new HashMap<>();
        ArrayList<Integer> arrayList;
        Log.i(LogUtil.text(""), LogUtil.text("") + Spark.epgMode);
        // Filtering applies when the channel map is missing, the channel is not in it, or it has
        // no playback. A playback channel keeps past days and ended events.
        if (ChannelStore.channelById == null || ChannelStore.channelById.get(channelId) == null || !ChannelStore.channelById.get(channelId).isHasPlayBack()) {
            Iterator<Long> iterator = mGList.iterator();
            while (iterator.hasNext()) {
                long day = iterator.next();
                // Removing through the iterator drops the day only from the group list; the map
                // keeps its entry.
                if (day < startTime) {
                    iterator.remove();
                } else {
                    List<EpgBean> mList = datas.get(day);
                    arrayList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        // Indexes are added in loop order, so each day's list is ascending; the
                        // position mapping in getChildView relies on this order.
                        if (mList.get(i).getEndTime() < currentStamp) {
                            arrayList.add(i);
                        }
                    }
                    hiddenIndexes.put(day, arrayList);
                }
            }
        }

        this.groupList = mGList;
        groupStrings = new String[mGList.size()];
        for (int p = 0; p < mGList.size(); p++) {
            groupStrings[p] = format.format(groupList.get(p));
        }
        this.hiddenIndexes = hiddenIndexes;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<EpgBean> epgs = epgMap.get(groupList.get(groupPosition));
        return epgs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        View view = v;

        // Turns a visible child position into an index in the full list by stepping over hidden
        // entries. For example, with hidden indexes [0, 1], visible position 0 becomes 1 after the
        // first check and 2 after the second, which is the first event that has not ended.
        if (groupList.get(groupPosition) != null && hiddenIndexes.get(groupList.get(groupPosition)) != null) {
            int size = hiddenIndexes.get(groupList.get(groupPosition)).size();
            for (int i = 0; i < size; i++) {
                if (hiddenIndexes.get(groupList.get(groupPosition)).get(i) <= childPosition) {
                    childPosition++;
                }
            }
        }


        List<EpgBean> epgs = epgMap.get(groupList.get(groupPosition));

        String playBackUrl = epgs.get(childPosition).getPlaybackUrl();

        if (view == null) {
            // Playback channels use the two-line layout with a time and an icon; all others use
            // the one-line layout.
            if (ChannelStore.channelById != null && ChannelStore.channelById.get(channelId) != null && ChannelStore.channelById.get(channelId).isHasPlayBack())
                view = View.inflate(parent.getContext(), R.layout.epg_item, null);
            else
                view = View.inflate(parent.getContext(), R.layout.epg_item_1line, null);
            ViewUtil.adjust(view, 3, 3);

        }
        TextView name = (TextView) view.findViewById(R.id.epg_item_name);

        TextView time = (TextView) view.findViewById(R.id.epg_item_time);
        ImageView icon = (ImageView) view.findViewById(R.id.epg_item_icon);

        if (epgs.size() > 0) {
            // Without playback, the start time is joined onto the name in the dimmed colour, and
            // no bean tag is set.
            if (ChannelStore.channelById != null && ChannelStore.channelById.get(channelId) != null && !ChannelStore.channelById.get(channelId).isHasPlayBack()) {

                name.setTextColor(SpkApplication.getInstance().getResources().getColor(R.color.channel_epg_no_addr_txt));
                name.setText(AppConfig.formatTime(epgs.get(childPosition).getTime()) + " " + epgs.get(childPosition).getName());
            } else {

                name.setText(epgs.get(childPosition).getName());
                // When either view is missing from the inflated layout, only the name and the
                // channel tag are set.
                if (icon == null || time == null) {
                    view.setTag(R.id.chid, channelId);
                    return view;
                }
                // Events with a playback address get the icon and bright text; the event whose id
                // equals selectedEventId gets the playing icon instead of the plain one.
                if (playBackUrl != null && !playBackUrl.equals("")) {
                    icon.setVisibility(View.VISIBLE);
                    name.setTextColor(SpkApplication.getInstance().getResources().getColor(R.color.white));
                    time.setTextColor(SpkApplication.getInstance().getResources().getColor(R.color.channel_epg_sub_txt));
                    if (epgs.get(childPosition).getId().equals(selectedEventId))
                        icon.setImageResource(R.mipmap.live_play);
                    else
                        icon.setImageResource(R.mipmap.live);
                } else {
                    icon.setVisibility(View.GONE);
                    name.setTextColor(SpkApplication.getInstance().getResources().getColor(R.color.channel_epg_no_addr_txt));
                    time.setTextColor(SpkApplication.getInstance().getResources().getColor(R.color.channel_epg_no_addr_txt));
                }
                String startTime = AppConfig.formatTime(epgs.get(childPosition).getTime());
                String endTime = AppConfig.formatTime(epgs.get(childPosition).getEndTime());
                time.setText(startTime + LogUtil.text("") + endTime);
                // The bean goes in the plain tag and the channel id in a keyed tag, so both can be
                // read back from the row.
                view.setTag(epgs.get(childPosition));
            }
            view.setTag(R.id.chid, channelId);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        List<EpgBean> epgs = epgMap.get(groupList.get(groupPosition));
        if (epgs != null && epgs.size() > 0) {
            if (hiddenIndexes.get(groupList.get(groupPosition)) != null) {
                count += hiddenIndexes.get(groupList.get(groupPosition)).size();
            }

            // The visible count is the total minus the hidden entries, e.g. 10 events with 3 ended
            // gives 7.
            return epgs.size() - count;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groupList.size() > 0) {
            return groupList.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        View v = view;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.epg_day_item, null);
            ViewUtil.adjust(v, 3, 3);

        }
        TextView t = (TextView) v.findViewById(R.id.epg_day_text);

        if (groupList.get(groupPosition) != null && groupList.size() > 0) {
            t.setText(groupStrings[groupPosition]);
            ImageView arrow = (ImageView) v.findViewById(R.id.epg_group_arrow);
            if (isExpanded) {
                arrow.setImageResource(R.mipmap.down);

            } else {
                arrow.setImageResource(R.mipmap.up);
            }

            // Acts only while the current-day group has not yet been recorded in expandedGroup.
            // Once it is recorded, later redraws leave the user's own expand or collapse alone.
            boolean preset = this.startTime == groupList.get(groupPosition) && expandedGroup != groupPosition;
            if (preset && autoExpand) {
                lv.expandGroup(groupPosition);
            } else if (preset && !autoExpand) {
                lv.collapseGroup(groupPosition);
            }
            if (this.startTime == groupList.get(groupPosition))
                expandedGroup = groupPosition;
        }
        return v;

    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
