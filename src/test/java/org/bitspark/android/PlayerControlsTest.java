/*
 * Drives Spark's player with remote-control key events and checks what each key shows, hides,
 * selects or seeks. UP on the playing channel opens the source list and DOWN opens the track list.
 * Both lists hide on a five-second timer counted from the last focus or move, after which
 * assertPlaysOn expects playback and focus back on the player. playOnExoPlayer points the channel
 * at a generated local file so that track choice and scanning can be checked against real
 * positions. All delays are virtual main-looper time advanced by idle.
 */
package org.bitspark.android;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bztv.android.R;
import com.google.android.exoplayer2.ExoPlayer;

import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import app.channel.SubtitleAdapter;
import app.player.control.ExoVideoControl;
import app.player.control.PlaybackManager;

public class PlayerControlsTest extends SparkTestBase {

    /**
     * Sends only the key-down, then runs 100 ms of looper time so that whatever the key posts has
     * happened before the next assertion.
     */
    void press(int keyCode) {
        spark.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, keyCode));
        idle(100);
    }

    // hiding a list leaves the channel playing (on ExoPlayer, the short test file may have ended)
    // with the focus on the player
    void assertPlaysOn() {
        assertTrue(spark.player.isPlaying() || spark.player.isReady());
        // Finds the focused view anywhere in the window and asks the player whether that id is one
        // of its own views.
        assertTrue(spark.player.hasViewId(spark.getWindow().getDecorView().findFocus().getId()));
    }

    // plays channel 101 (sources SD and HD, HD playing) on ExoPlayer, from a file of 60 s
    ExoPlayer playOnExoPlayer() throws Exception {
        // Must be set before start, because the cast on the last line expects spark.player to be
        // an ExoVideoControl.
        Spark.playerType = 1;
        String file = mediaFile();
        // Every source gets the same file, so SD and HD both play the same 60 s.
        for (ChannelBean.SourcesBean source : channel(101).sources) {
            source.address = file;
        }
        start(0);
        play(101);
        // ExoPlayer prepares off the main thread, so this polls until the loading view is gone
        // rather than idling once.
        waitFor(() -> spark.loadingView.getVisibility() == View.GONE);
        return ((ExoVideoControl) spark.player).player;
    }

    @Test
    public void upShowsTheSourcesAndOkReplaysTheChosenOne() {
        start(0);
        PlaybackManager manager = PlaybackManager.getInstance();
        manager.play(channel(101), true, 0, null);
        idle(0);
        press(KEYCODE_DPAD_UP);
        RecyclerView options = spark.optionList;
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals("SD", text(options.getChildAt(0), R.id.player_sub_option_tv));
        assertEquals("HD", text(options.getChildAt(1), R.id.player_sub_option_tv));
        assertTrue(options.getChildAt(1).isSelected());

        // OK acts on key-up. The list hides at once, but the switch to source 0 lands only after
        // the looper runs.
        assertTrue(key(options.getChildAt(0), ACTION_UP, KEYCODE_DPAD_CENTER));
        assertEquals(View.GONE, options.getVisibility());
        idle(0);
        assertEquals(0, manager.sourceIndex);
        assertEquals(channel(101).getSources().get(0).getAddress(), spark.playSource);
    }

    @Test
    public void theSourcesHideFiveSecondsAfterTheLastFocusAndDownOpensTheTracks() {
        start(0);
        play(101);
        press(KEYCODE_DPAD_UP);
        RecyclerView options = spark.optionList;
        // The focus at 4000 ms restarts the count. At 8000 ms the list is still shown, 4000 ms
        // after the focus. At 9100 ms it is gone, 5100 ms after the focus.
        idle(4000);
        options.getChildAt(0).requestFocus();
        idle(4000);
        assertEquals(View.VISIBLE, options.getVisibility());
        idle(1100);
        assertEquals(View.GONE, options.getVisibility());
        assertPlaysOn();

        press(KEYCODE_DPAD_UP);
        // DOWN on an option is consumed, closes the sources and opens the tracks without stopping
        // playback.
        assertTrue(key(options.getChildAt(0), ACTION_DOWN, KEYCODE_DPAD_DOWN));
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(View.VISIBLE, spark.trackList.getVisibility());
        assertTrue(spark.player.isPlaying());
    }

    @Test
    public void theTracksMoveStopAtTheEndsAndOkSwitchesTheTrack() throws Exception {
        ExoPlayer exo = playOnExoPlayer();
        press(KEYCODE_DPAD_DOWN);
        RecyclerView tracks = spark.trackList;
        SubtitleAdapter adapter = (SubtitleAdapter) tracks.getAdapter();
        assertEquals(View.VISIBLE, tracks.getVisibility());
        assertEquals("off", text(tracks.getChildAt(0), R.id.subtitle_name));
        assertEquals("English", text(tracks.getChildAt(1), R.id.subtitle_name));

        // LEFT on the first row is still consumed, but the position stays 0.
        assertTrue(key(tracks, ACTION_DOWN, KEYCODE_DPAD_LEFT));
        assertEquals(0, adapter.currentPosition);
        key(tracks, ACTION_DOWN, KEYCODE_DPAD_RIGHT);
        // The second RIGHT is consumed too, yet the position stays at 1, the last row.
        assertTrue(key(tracks, ACTION_DOWN, KEYCODE_DPAD_RIGHT));
        assertEquals(1, adapter.currentPosition);
        idle(100);
        // Both halves of OK are sent. Choosing row 1 stores the index and makes "en" a preferred
        // audio language in ExoPlayer's track selection.
        key(tracks, ACTION_DOWN, KEYCODE_DPAD_CENTER);
        key(tracks, ACTION_UP, KEYCODE_DPAD_CENTER);
        idle(0);
        assertEquals(1, Spark.subtitleIndex);
        assertTrue(exo.getTrackSelectionParameters().preferredAudioLanguages.contains("en"));

        assertTrue(key(tracks, ACTION_DOWN, KEYCODE_BACK));
        assertEquals(View.GONE, tracks.getVisibility());
        assertPlaysOn();
    }

    @Test
    public void theTracksHideFiveSecondsAfterTheLastMove() throws Exception {
        playOnExoPlayer();
        // the options hide, and no timer of theirs is left to take the focus from the tracks
        press(KEYCODE_DPAD_UP);
        // The 5200 ms let the source list's own timer run out before the tracks open.
        idle(5200);
        press(KEYCODE_DPAD_DOWN);
        idle(3000);
        key(spark.trackList, ACTION_DOWN, KEYCODE_DPAD_RIGHT);
        // The move at 3000 ms restarts the count. The tracks still hold focus 4500 ms after it and
        // are gone at 5100 ms.
        idle(4500);
        assertTrue(spark.trackList.hasFocus());
        idle(600);
        assertEquals(View.GONE, spark.trackList.getVisibility());
        assertPlaysOn();

        // nor when DOWN on an option opens the tracks
        press(KEYCODE_DPAD_UP);
        // Here the tracks open straight from an option. By 5500 ms later no timer left by the
        // options may have taken focus.
        key(spark.optionList.getChildAt(0), ACTION_DOWN, KEYCODE_DPAD_DOWN);
        idle(3000);
        key(spark.trackList, ACTION_DOWN, KEYCODE_DPAD_RIGHT);
        idle(2500);
        assertTrue(spark.trackList.hasFocus());
    }

    @Test
    public void holdingRightScansWithAGrowingStepUpToTheDurationAndReleasingSeeks() throws Exception {
        ExoPlayer exo = playOnExoPlayer();
        // Pausing at 0 gives the scan a known start that playback cannot move.
        spark.player.pause();
        spark.player.seekTo(0);
        spark.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_RIGHT));
        // The steps are 5000, 5000, 9000, 9000, 9000 and 13000 ms, then the position is capped at
        // the 60000 ms duration and stays there. Each entry is read after 100 ms more of looper
        // time.
        long[] expected = {5000, 10000, 19000, 28000, 37000, 50000, 60000, 60000};
        for (long position : expected) {
            idle(0);
            assertEquals(position, spark.scanController.position);
            idle(100);
        }
        assertEquals(100, spark.seekBar.getProgress());
        assertEquals("0:01:00", spark.timeLabel.getText().toString());
        // Releasing the key ends the scan and seeks ExoPlayer to the scanned position, within 10
        // ms.
        spark.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_DPAD_RIGHT));
        assertFalse(spark.scanController.isScanning());
        assertEquals(60000, exo.getCurrentPosition(), 10);

        spark.player.seekTo(3000);
        // From 3000 ms, the first backward step of 5000 ms is clamped at 0.
        spark.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_LEFT));
        idle(0);
        assertEquals(0, spark.scanController.position);
        spark.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_DPAD_LEFT));
        assertEquals(0, exo.getCurrentPosition());
    }

    @Test
    public void backAsksBeforeLeavingThePlayer() {
        start(0);
        play(102);
        press(KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // NEGATIVE keeps the player open and the video view started; POSITIVE below hides the
        // player and stops the video view.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(spark.player.isVisible());
        assertEquals(ShadowVideoView.START, shadowOf(Spark.videoView).getCurrentVideoState());

        press(KEYCODE_BACK);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(spark.player.isVisible());
        assertEquals(ShadowVideoView.STOP, shadowOf(Spark.videoView).getCurrentVideoState());
    }
}
