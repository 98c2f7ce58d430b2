/*
 * Exercises the VOD page. Opening it lists the groups, and focusing a group loads its channels
 * into a grid through an AsyncTask held by the ChannelSearchAdapter. Loaded groups go into
 * VodFragment's static cache. openVod sets the groups field that load uses, and grid and cell read
 * from the static channelRecycler, so all three need openVod first. Locked groups, cache rules,
 * cell focus and keys, favourites, search and a malformed group address are each covered.
 */
package org.bitspark.android;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bztv.android.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.channel.ChannelListAdapter;
import app.channel.ChannelSearchAdapter;
import app.vod.ui.VodFragment;
import data.ChannelStore;
import data.GroupData;

public class VodPageTest extends SparkTestBase {
    RecyclerView groups;

    void openVod() {
        start(0);
        spark.vodButton.requestFocus();
        idle(100);
        groups = spark.vodFragment.getView().findViewById(R.id.group_list);
    }

    static ChannelSearchAdapter grid() {
        return (ChannelSearchAdapter) VodFragment.channelRecycler.getAdapter();
    }

    static void loaded(ChannelSearchAdapter adapter) throws InterruptedException {
        // Blocks until the adapter's load task is FINISHED, letting its result post back to the
        // main thread.
        waitFor(() -> adapter.loadTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    // focuses group i and waits for its channels
    ChannelSearchAdapter load(int i) throws InterruptedException {
        groups.getChildAt(i).requestFocus();
        idle(0);
        loaded(grid());
        // The extra 100 ms lets the grid lay out the loaded cells before the caller reads them.
        idle(100);
        return grid();
    }

    static View cell(int position) {
        // Only laid-out cells have a view holder; for any other position this throws.
        return VodFragment.channelRecycler.findViewHolderForAdapterPosition(position).itemView;
    }


    @Test
    public void vodButtonShowsTheGroupsAndAPlainGroupLoadsIntoTheGridAndTheCache() throws Exception {
        openVod();
        assertEquals(Constants.VOD_PAGE, spark.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, spark.vodFragment.contentLayout.getVisibility());
        assertSame(spark.vodFragment.channelGrid, VodFragment.channelRecycler);
        assertEquals(3, groups.getChildCount());
        assertEquals("News", text(groups.getChildAt(0), R.id.group_name));
        assertEquals(View.GONE, groups.getChildAt(0).findViewById(R.id.group_lock).getVisibility());

        assertEquals(2, load(0).getItemCount());
        // Group row 0 is cached under the key "1" with its 2 channels.
        assertEquals(2, VodFragment.channelCache.getIfPresent("1").size());
    }

    @Test
    public void aLockedGroupOpensTheUnlockDialogWhoseOkUnlocksAndLoadsIt() throws Exception {
        openVod();
        ImageView lock = groups.getChildAt(2).findViewById(R.id.group_lock);
        assertEquals(R.mipmap.group_type_lock_1, art(lock.getDrawable()));
        groups.getChildAt(2).requestFocus();
        groups.getChildAt(2).performClick();
        // Clicking a still-locked group posts no message 3 and opens the unlock dialog instead.
        assertFalse(VodFragment.handler.hasMessages(3));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(Spark.groupUnlocked);
        assertEquals(R.mipmap.group_type_lock_0, art(lock.getDrawable()));
        loaded(grid());
        assertEquals("Night Club", grid().channels.get(0).getName().getInit());

        // Once unlocked, a click posts message 3 and the group loads with no dialog. Clearing the
        // adapter first makes that reload observable.
        VodFragment.channelRecycler.setAdapter(null);
        idle(100);
        groups.getChildAt(2).performClick();
        assertTrue(VodFragment.handler.hasMessages(3));
        idle(0);
        assertEquals(1, grid().getItemCount());
    }

    @Test
    public void aCachedGroupShowsFromTheCacheAndOnlyGroupsFromMinusTenUpAreCached() throws Exception {
        openVod();
        VodFragment.channelCache.put("2", new ArrayList<>(Arrays.asList(channel(101))));
        groups.getChildAt(1).requestFocus();
        idle(0);
        // A cache hit starts no load task.
        assertNull(grid().loadTask);
        assertEquals(1, grid().getItemCount());

        for (int id : new int[]{-10, -20}) {
            // Both adapters load group 1's address; only the one with id -10 ends up cached.
            loaded(new ChannelSearchAdapter(GroupData.groupMap.get(1).url, spark, id));
        }
        assertEquals(2, VodFragment.channelCache.getIfPresent("-10").size());
        assertNull(VodFragment.channelCache.getIfPresent("-20"));
    }

    @Test
    public void gridCellsShowTheirChannelAndFollowTheDpadClickAndLongClick() throws Exception {
        ChannelStore.favorites.add("102");
        openVod();
        ChannelSearchAdapter adapter = load(0);
        RecyclerView grid = VodFragment.channelRecycler;
        View first = grid.getChildAt(0);
        assertEquals("World News", text(first, R.id.channel_name));
        assertEquals("City Report", text(grid.getChildAt(1), R.id.channel_name));
        ImageView logo = first.findViewById(R.id.image);
        waitFor(() -> art(logo.getDrawable()) == R.mipmap.load_error);

        first.requestFocus();
        // The RecyclerView keeps focus itself. After 600 ms the chosen cell has the frame and a
        // 1.2 scale.
        assertTrue(grid.isFocused());
        idle(600);
        assertEquals(R.mipmap.vod_small_frame, art(cell(0).findViewById(R.id.image).getBackground()));
        assertEquals(1.2f, cell(0).getScaleX(), 0.01f);

        assertTrue(key(grid, ACTION_DOWN, KEYCODE_DPAD_RIGHT));
        // With two cells, the second RIGHT is not consumed and the selection stays at 1. The cell
        // left behind loses its frame and scale.
        assertFalse(key(grid, ACTION_DOWN, KEYCODE_DPAD_RIGHT));
        assertEquals(1, adapter.selectedPosition);
        idle(600);
        assertEquals(R.mipmap.vod_small_frame, art(cell(1).findViewById(R.id.image).getBackground()));
        assertEquals(null, cell(0).findViewById(R.id.image).getBackground());
        assertEquals(1f, cell(0).getScaleX(), 0.01f);

        // Long click toggles a favourite: 101 is added, and 102, added before opening, is removed.
        cell(0).performLongClick();
        assertTrue(ChannelStore.favorites.contains("101"));
        cell(1).performLongClick();
        assertFalse(ChannelStore.favorites.contains("102"));
        // OK plays the selected channel, 102.
        assertTrue(key(grid, ACTION_DOWN, KEYCODE_DPAD_CENTER));
        idle(0);
        assertEquals(102, ChannelListAdapter.playingChannelId);
    }

    @Test
    public void searchFiltersEveryChannelIgnoringCase() throws Exception {
        openVod();
        EditText search = spark.vodFragment.getView().findViewById(R.id.search_field);
        search.setText("CITY");
        // Filtering finishes off the main thread, hence the waits. Upper-case "CITY" still
        // matches.
        waitFor(() -> grid().getItemCount() == 1);
        assertEquals("City Report", grid().channels.get(0).getName().getInit());

        search.setText("no such channel");
        // The 300 ms real sleep gives the filter time to finish before the looper delivers the
        // empty result.
        Thread.sleep(300);
        idle(10);
        assertEquals(0, grid().getItemCount());
    }

    @Test
    public void aMalformedGroupUrlLeavesAnEmptyGrid() throws Exception {
        openVod();
        // Cut-off JSON as the group address leaves the grid empty and the activity running.
        GroupData.groups.get(0).url = "[{\"chid\": 1";
        assertEquals(0, load(0).getItemCount());
        assertFalse(spark.isFinishing());
    }
}
