/*
 * Checks Spark's main screen: the page and button art each focused button brings, and how the
 * live, menu and vod buttons treat playback and the account state. It also checks how each value
 * set on the application's state changes focus, playback and the status views. Every test builds
 * the activity through the base class, whose reset keeps static flags from leaking between tests.
 */
package org.bitspark.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bztv.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import app.channel.SpacingDecoration;

public class SparkTest extends SparkTestBase {



    @Test
    public void startsOnHomeAndEachButtonShowsItsPageAndArt() {
        start(0);
        assertTrue(spark.homeButton.isFocused());
        assertEquals(Constants.HOME_PAGE, spark.viewPager.getCurrentItem());
        assertEquals(R.mipmap.home_on_bg, art(spark.homeButton.getBackground()));
        // Each row holds a button, the page its focus shows, and its art when focused and when
        // not.
        Object[][] buttons = {
                {spark.appsButton, Constants.APPS_PAGE, R.mipmap.apps_on_bg, R.mipmap.apps_off_bg},
                {spark.settingButton, Constants.SETTING_PAGE, R.mipmap.setting_on_bg, R.mipmap.setting_off_bg},
                {spark.userButton, Constants.USER_PAGE, R.mipmap.user_on_bg, R.mipmap.user_off_bg},
                {spark.homeButton, Constants.HOME_PAGE, R.mipmap.home_on_bg, R.mipmap.home_off_bg}};
        // Starts from home, which has focus on launch, so the first step checks that home turns to
        // its off art when apps takes focus.
        Object[] previous = buttons[3];
        for (Object[] button : buttons) {
            View view = (View) button[0];
            view.requestFocus();
            assertEquals(button[1], spark.viewPager.getCurrentItem());
            assertEquals(button[2], art(view.getBackground()));
            assertEquals(previous[3], art(((View) previous[0]).getBackground()));
            previous = button;
        }
        spark.vodButton.requestFocus();
        assertEquals(R.mipmap.vod_on_bg, art(spark.vodButton.getBackground()));
        spark.menuButton.requestFocus();
        // Menu taking focus turns vod's art back off.
        assertEquals(R.mipmap.vod_off_bg, art(spark.vodButton.getBackground()));
        assertEquals(R.mipmap.menu_on_bg, art(spark.menuButton.getBackground()));
    }

    @Test
    public void liveMenuAndVodSendTheFocusToTheUserButtonWhileTheAccountIsNotOpen() {
        start(1);
        // With account state 1, each of these buttons passes focus on to the user button and its
        // page. Neither content layout is shown.
        for (View button : new View[]{spark.menuButton, spark.findViewById(R.id.live_button), spark.vodButton}) {
            // Refocusing home first gives each button a fresh focus change.
            spark.homeButton.requestFocus();
            button.requestFocus();
            assertTrue(spark.userButton.isFocused());
            assertEquals(Constants.USER_PAGE, spark.viewPager.getCurrentItem());
        }
        assertEquals(View.GONE, spark.liveFragment.contentLayout.getVisibility());
        assertEquals(View.GONE, spark.vodFragment.contentLayout.getVisibility());
    }

    @Test
    public void liveMenuAndVodStopPlayUnlessKeepPlaying() {
        start(0);
        ShadowVideoView video = shadowOf(Spark.videoView);
        play(102);
        spark.vodButton.requestFocus();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        play(102);
        // With keepPlaying set, focusing live leaves the video view started, where vod stopped it
        // above.
        Spark.keepPlaying = true;
        spark.findViewById(R.id.live_button).requestFocus();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void stateOneRelaunchesSparkUnlessAnAutoplayingChannelPlays() {
        start(0);
        play(102);
        // With an autoplaying channel, state 1 only hides and stops the player. Without one, Spark
        // is started anew and this instance finishes, checked with no idle in between.
        Spark.autoPlay = true;
        SpkApplication.getInstance().state.setValue(1);
        idle(0);
        assertNull(shadowOf(spark).getNextStartedActivity());
        assertFalse(spark.player.isVisible());
        assertEquals(ShadowVideoView.STOP, shadowOf(Spark.videoView).getCurrentVideoState());

        Spark.autoPlay = false;
        SpkApplication.getInstance().state.setValue(1);
        Intent relaunch = shadowOf(spark).getNextStartedActivity();
        assertEquals(Spark.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(spark.isFinishing());
    }

    @Test
    public void statesTwoToFourGoToTheUserButtonOrLeaveTheChannelAndUpdateTheStatusViews() {
        start(0);
        // State 2 moves focus to the user button, and state 3 gives vod's status the live art, not
        // activated. State 4 while autoplaying gives the secondary status live_play, activated,
        // and state 2 again hides the player.
        SpkApplication.getInstance().state.setValue(2);
        idle(0);
        assertTrue(spark.userButton.isFocused());
        SpkApplication.getInstance().state.setValue(3);
        ImageView vodStatus = spark.vodFragment.statusView;
        assertEquals(R.mipmap.live, art(vodStatus.getDrawable()));
        assertFalse(vodStatus.isActivated());

        play(102);
        Spark.autoPlay = true;
        SpkApplication.getInstance().state.setValue(4);
        ImageView secondaryStatus = spark.secondaryFragment.statusView;
        assertEquals(R.mipmap.live_play, art(secondaryStatus.getDrawable()));
        assertTrue(secondaryStatus.isActivated());
        SpkApplication.getInstance().state.setValue(2);
        idle(0);
        assertFalse(spark.player.isVisible());
    }

    @Test
    public void theStreamingEngineStartsOnItsOwnThread() throws Exception {
        Thread engine = SpkApplication.getInstance().libThread;
        // Waits up to 2 s for the engine thread to end, then checks it was not the main looper's
        // thread.
        engine.join(2000);
        assertEquals(Thread.State.TERMINATED, engine.getState());
        assertNotSame(Looper.getMainLooper().getThread(), engine);
    }

    @Test
    public void theRecyclerListsAreSpacedBySpacingDecoration() {
        start(0);
        for (RecyclerView list : new RecyclerView[]{spark.optionList, spark.trackList, spark.vodFragment.channelGrid}) {
            Rect offsets = new Rect();
            // A fresh State with the list as both child and parent is enough to ask the first
            // decoration for offsets. Each list must use SpacingDecoration with a positive bottom
            // gap.
            list.getItemDecorationAt(0).getItemOffsets(offsets, list, list, new RecyclerView.State());
            assertTrue(list.getItemDecorationAt(0) instanceof SpacingDecoration);
            assertTrue(offsets.bottom > 0);
        }
    }
}
