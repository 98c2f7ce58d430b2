/*
 * Robolectric tests of channel playback. They play channels through spark or the PlaybackManager
 * singleton, then check the VideoView shadow, an ExoPlayer control, source choice and cycling, the
 * saving of remembered sources, the connecting countdown and a channel without sources. The
 * persistence test nulls PlaybackManager.instance so that the next getInstance builds a fresh
 * manager from settings.
 */
package org.bitspark.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bztv.android.R;
import com.google.android.exoplayer2.ExoPlayer;

import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import app.channel.ChannelListAdapter;
import app.player.control.ExoVideoControl;
import app.player.control.PlaybackManager;
import config.AppConfig;

public class PlaybackTest extends SparkTestBase {

    @Test
    public void aChannelPlaysItsSourceOnTheVideoViewUntilAnError() {
        start(0);
        play(102);
        String address = channel(102).getSources().get(0).getAddress();
        // Spark.videoView is static, so its shadow is read through the class rather than the
        // activity.
        ShadowVideoView video = shadowOf(Spark.videoView);
        assertEquals(address, spark.playSource);
        assertEquals(address, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(102, ChannelListAdapter.playingChannelId);
        assertEquals(View.VISIBLE, spark.loadingView.getVisibility());

        // Firing the prepared callback by hand must hide loading, record lastPlayTime and keep the
        // connecting popup closed.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        assertTrue(spark.lastPlayTime > 0);
        assertFalse(spark.connectingPopup.isShowing());

        // An error callback with what 1 must stop the video.
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void exoPlayerPlaysASmallFileMadeByTheTest() throws Exception {
        // Set before start; the test then casts spark.player to ExoVideoControl.
        Spark.playerType = 1;
        String file = mediaFile();
        // Points channel 102's first source at the generated file; its duration is expected to be
        // 60000 ms within 100.
        channel(102).sources.get(0).address = file;
        start(0);
        ExoPlayer exo = ((ExoVideoControl) spark.player).player;
        play(102);
        assertEquals(file, exo.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(exo.getPlayWhenReady());
        // Waits by polling until the loading view is hidden.
        waitFor(() -> spark.loadingView.getVisibility() == View.GONE);
        assertEquals(60000, spark.player.getDuration(), 100);
        spark.player.seekTo(30000);
        assertEquals(30000, spark.player.getCurrentPosition(), 100);
        // stopPlay is expected to clear playWhenReady and set the volume to 0.
        spark.stopPlay();
        assertFalse(exo.getPlayWhenReady());
        assertEquals(0f, exo.getVolume(), 0f);
    }

    @Test
    public void theSourceIsTheRememberedOneElseTheDefaultElseTheFirst() {
        start(0);
        PlaybackManager manager = PlaybackManager.getInstance();
        ChannelBean news = channel(101);
        // With nothing remembered, channel 101 picks index 1 and records Defaults.sourceSubTitle
        // as its remembered subtitle.
        manager.play(news, false, 0, null);
        assertEquals(1, manager.sourceIndex);
        assertEquals(Defaults.sourceSubTitle, manager.sourceIndexes.get("101"));

        // Remembering SD for 101 moves the pick to index 0.
        manager.sourceIndexes.put("101", "SD");
        manager.play(news, false, 0, null);
        assertEquals(0, manager.sourceIndex);

        // Channel 102 with 5 as the third argument still picks index 0 and plays its first source.
        manager.play(channel(102), false, 5, null);
        assertEquals(0, manager.sourceIndex);
        idle(0);
        assertEquals(channel(102).getSources().get(0).getAddress(), spark.playSource);
    }

    @Test
    public void nextSourceCyclesAndWraps() {
        start(0);
        PlaybackManager manager = PlaybackManager.getInstance();
        manager.play(channel(101), false, 0, null);
        assertEquals(1, manager.sourceIndex);
        // From index 1, nextSource goes to 0 and then back to 1, so channel 101 has two sources
        // and the index wraps past the end.
        manager.nextSource();
        assertEquals(0, manager.sourceIndex);
        manager.nextSource();
        assertEquals(1, manager.sourceIndex);
        idle(0);
        assertEquals(channel(101).getSources().get(1).getAddress(), spark.playSource);
    }

    @Test
    public void rememberedSourcesArePersistedOnStopAndReadBackAtStart() {
        start(0);
        PlaybackManager.getInstance().play(channel(101), false, 0, null);
        idle(0);
        // Stopping the activity must save the remembered map as JSON under settingsKey; 101's
        // choice was HD.
        controller.pause().stop();
        assertEquals("{\"101\":\"HD\"}", AppConfig.getString(PlaybackManager.getInstance().settingsKey));

        // Clearing the singleton and building a new Spark checks that the map is read back from
        // settings and not kept in memory.
        PlaybackManager.instance = null;
        Robolectric.buildActivity(Spark.class).setup();
        assertEquals("HD", PlaybackManager.getInstance().sourceIndexes.get("101"));
    }

    @Test
    public void theConnectingCountdownPlaysTheChannelAgainAfterTenSeconds() {
        start(0);
        // With true as the second argument, the connecting popup is expected; after idle(1500) its
        // text is the connecting string followed by 9.
        PlaybackManager.getInstance().play(channel(102), true, 0, null);
        idle(1500);
        assertTrue(spark.connectingPopup.isShowing());
        String connecting = spark.getString(R.string.connecting);
        assertEquals(connecting + "9", spark.connectingPopup.textView.getText().toString());
        // playSource is cleared so the next check sees only a new play; after 9000 more the
        // countdown object must also be a new one.
        spark.playSource = null;
        Object first = spark.countdown;

        idle(9000);
        assertEquals(channel(102).getSources().get(0).getAddress(), spark.playSource);
        assertNotSame(first, spark.countdown);
    }

    @Test
    public void aChannelWithNoSourcesPlaysNothing() {
        start(0);
        // A new bean has an empty sources list, so nothing is played and the player stays hidden.
        PlaybackManager.getInstance().play(new ChannelBean(), true, 0, null);
        idle(0);
        assertNull(spark.playSource);
        assertFalse(spark.player.isVisible());
    }
}
