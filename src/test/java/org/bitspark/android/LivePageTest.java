/*
 * Robolectric tests of the live and menu pages. Each test calls the base class's start before
 * touching spark's views. It then fills static stores such as EpgFormatter.epgs,
 * ChannelStore.favorites and AppSettings directly, and checks list rows, EPG adapters and playback
 * state. The epg helper builds guide entries with times relative to now or to today's aligned
 * start, so the assertions hold whatever the clock reads.
 */
package org.bitspark.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bztv.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans.EpgBean;
import org.junit.Test;

import app.channel.ChannelListAdapter;
import app.channel.EpgListAdapter;
import app.live.ui.LiveFragment;
import config.AppConfig;
import data.ChannelStore;
import data.EpgFormatter;
import data.GroupData;

public class LivePageTest extends SparkTestBase {
    /**
     * Milliseconds, the same scale as EpgBean.time; DAY is 86,400,000.
     */
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    /**
     * Sets every field by hand because EpgBean has only the default constructor. The playback test
     * expects no icon when playbackUrl is empty.
     */
    static EpgBean epg(String id, String name, long time, long endTime, String playbackUrl) {
        EpgBean epg = new EpgBean();
        epg.id = id;
        epg.name = name;
        epg.time = time;
        epg.endTime = endTime;
        epg.playbackUrl = playbackUrl;
        return epg;
    }

    /**
     * Passes the ImageView's current drawable to the base class's art overload; the assertions
     * compare its result with R.mipmap ids.
     */
    static int art(ImageView view) {
        return art(view.getDrawable());
    }

    @Test
    public void liveButtonListsEveryChannelWithItsProgrammeOnNowAndPlaysTheChosenOne() {
        long now = System.currentTimeMillis();
        // Only channel 102 gets a guide entry, running from one hour ago to one hour ahead, so its
        // row shows it as on now while row 2, which has no entry, hides program_item.
        EpgFormatter.epgs.put(102, Arrays.asList(epg("c", "Evening Report", now - HOUR, now + HOUR, "")));
        start(0);
        // The test expects focus alone, without a click, to switch the pager to LIVE_PAGE and show
        // the content.
        spark.findViewById(R.id.live_button).requestFocus();
        LiveFragment page = spark.liveFragment;
        assertEquals(Constants.LIVE_PAGE, spark.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        ListView list = page.channelList;
        // Five channels in the loaded data; row 1 is channel 102, and its name text is prefixed
        // with 2.
        assertEquals(5, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2City Report", text(row, R.id.channel_name));
        assertEquals("Evening Report", text(row, R.id.program_item));
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.program_item).getVisibility());
        // The EPG list starts on channel 101, not on the channel whose row is checked.
        assertEquals(101, ((EpgListAdapter) page.epgList.getExpandableListAdapter()).channelId);

        // Clicking row 1 must make channel 102 the playing channel and set its first source's
        // address as spark.playSource.
        list.performItemClick(row, 1, 1);
        idle(0);
        assertEquals(102, ChannelListAdapter.playingChannelId);
        assertEquals(channel(102).getSources().get(0).getAddress(), spark.playSource);
    }

    @Test
    public void menuButtonListsTheNamesAtoZAndShowsTheStatusBadge() {
        start(0);
        spark.menuButton.requestFocus();
        // Focusing the menu button leaves the pager on page 0.
        assertEquals(0, spark.viewPager.getCurrentItem());
        ListView list = spark.menuFragment.channelList;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((ChannelBean) list.getItemAtPosition(i)).getName().getInit());
        }
        // The menu list is sorted by name, while the ALL_CHANNELS group keeps World News first, so
        // the two orders differ.
        assertEquals(Arrays.asList("Action Movies", "Cinema One", "City Report", "Night Club", "World News"), names);
        assertEquals("Action Movies", text(list.getAdapter().getView(0, null, list), R.id.channel_name));
        assertEquals("World News", GroupData.groupMap.get(GroupData.ALL_CHANNELS).channnels.get(0).getName().getInit());
        List<ChannelBean> twins = new ArrayList<>();
        // 32 entries alternate 101 and 102; index 15 gets channel 102 because 15 % 2 is 1.
        for (int i = 0; i < 32; i++) {
            twins.add(channel(101 + i % 2));
        }
        new ChannelListAdapter(-3, twins, spark);
        // After the adapter is built with -3, index 15 must still hold channel 102.
        assertEquals(channel(102), twins.get(15));
        assertEquals(R.mipmap.loginsuccess_2, shadowOf(spark.menuFragment.statusBadge.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowsMarkThePlayingChannelAndFavouritesAndShowLogosOnlyWhenSet() {
        start(0);
        ChannelListAdapter.playingChannelId = 101;
        // Favourites are keyed by the channel id as a String, while playingChannelId is an int.
        ChannelStore.favorites.add("102");
        channel(101).logo.image.small = "file:///logo.png";
        ListView parent = spark.liveFragment.channelList;
        ChannelListAdapter adapter = new ChannelListAdapter(0, new ArrayList<>(Arrays.asList(channel(101), channel(102))), spark);
        View playing = adapter.getView(0, null, parent);
        View favourite = adapter.getView(1, null, parent);
        // The playing row shows channel_started and hides the type icon; the favourite row does
        // the reverse.
        assertEquals(View.VISIBLE, playing.findViewById(R.id.channel_started).getVisibility());
        assertEquals(View.GONE, playing.findViewById(R.id.channel_type_icon).getVisibility());
        assertEquals(View.GONE, favourite.findViewById(R.id.channel_started).getVisibility());
        assertEquals(View.VISIBLE, favourite.findViewById(R.id.channel_type_icon).getVisibility());
        ImageView logo = playing.findViewById(R.id.channel_logo);
        idle(0);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // After idle the logo is visible but still shows channel_logo_holder rather than the image
        // at the set URL.
        assertEquals(R.mipmap.channel_logo_holder, art(logo));

        // Turning showChannelLogo off hides the logo in a freshly built row.
        AppSettings.showChannelLogo = false;
        assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.channel_logo).getVisibility());
    }

    @Test
    public void theEpgOfAChannelWithoutPlaybackStartsTodayAndHidesBegunProgrammes() {
        start(0);
        long now = System.currentTimeMillis();
        // The day map is keyed by day starts from alignToDay, here today and today minus DAY.
        long today = AppConfig.alignToDay(now);
        HashMap<Long, List<EpgBean>> days = new HashMap<>();
        days.put(today - DAY, Arrays.asList(epg("y", "Yesterday", today - DAY, today - DAY + HOUR, "")));
        days.put(today, Arrays.asList(epg("b", "Begun", now - 2 * HOUR, now - HOUR, ""), epg("l", "Later", now + HOUR, now + 2 * HOUR, "")));
        ExpandableListView view = spark.liveFragment.epgList;
        // For channel 102 the adapter is expected to drop yesterday and the Begun programme, which
        // ended an hour ago, leaving 1 group with 1 child, Later.
        EpgListAdapter adapter = new EpgListAdapter(days, view, true, 102);
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        // Child text is the start time formatted by AppConfig.formatTime, a space, then the name.
        assertEquals(AppConfig.formatTime(now + HOUR) + " Later", text(adapter.getChildView(0, 0, true, null, view), R.id.epg_item_name));
        // An empty map gives no groups.
        assertEquals(0, new EpgListAdapter(new HashMap<Long, List<EpgBean>>(), view, true, 102).getGroupCount());
    }

    @Test
    public void theEpgOfAChannelWithPlaybackMarksPlayableAndSelectedProgrammes() {
        start(0);
        long today = AppConfig.alignToDay(System.currentTimeMillis());
        HashMap<Long, List<EpgBean>> days = new HashMap<>();
        days.put(today - DAY, Arrays.asList(epg("y", "Yesterday", today - DAY, today - DAY + HOUR, "")));
        days.put(today, Arrays.asList(epg("p", "Playable", today, today + HOUR, "http://localhost/p"), epg("n", "Not", today + HOUR, today + 2 * HOUR, "")));
        ExpandableListView view = spark.liveFragment.epgList;
        // For channel 101 both days stay. Only today has 2 entries, so group index 1 being today
        // shows that groups run from the older day to the newer one.
        EpgListAdapter adapter = new EpgListAdapter(days, view, true, 101);
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(1));
        // With selectedEventId set to p, the playable programme's icon is live_play; once cleared,
        // it is live. Not, with an empty URL, has its icon hidden.
        EpgListAdapter.selectedEventId = "p";
        View playable = adapter.getChildView(1, 0, false, null, view);
        assertEquals(R.mipmap.live_play, art(playable.findViewById(R.id.epg_item_icon)));
        // The time cell joins the start and end times with no separator.
        assertEquals(AppConfig.formatTime(today) + AppConfig.formatTime(today + HOUR), text(playable, R.id.epg_item_time));
        assertEquals(View.GONE, adapter.getChildView(1, 1, false, null, view).findViewById(R.id.epg_item_icon).getVisibility());
        EpgListAdapter.selectedEventId = "";
        assertEquals(R.mipmap.live, art(adapter.getChildView(1, 0, false, null, view).findViewById(R.id.epg_item_icon)));
        // Once the adapter is attached, getGroupView is expected to expand group 1, and after
        // collapseGroup it is expected to leave it collapsed.
        view.setAdapter(adapter);
        adapter.getGroupView(1, false, null, view);
        assertTrue(view.isGroupExpanded(1));
        view.collapseGroup(1);
        adapter.getGroupView(1, false, null, view);
        assertFalse(view.isGroupExpanded(1));
    }
}
