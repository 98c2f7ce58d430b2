package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;

import app.player.control.ExoVideoControl;
import app.player.control.PlaybackManager;

public class PlaybackTest extends SparkTestBase {

    @Test
    public void exoPlayerPlaysASmallFileMadeByTheTest() throws Exception {
        Spark.playerType = 1;
        String file = mediaFile();
        channel(102).sources.get(0).address = file;
        start(0);
        ExoPlayer exo = ((ExoVideoControl) spark.player).player;
        PlaybackManager.getInstance().play(channel(102), true, 0, null);
        idle(0);
        assertEquals(file, exo.getCurrentMediaItem().localConfiguration.uri.toString());
        waitFor(() -> spark.loadingView.getVisibility() == View.GONE);
        assertEquals(60000, spark.player.getDuration(), 100);
        spark.stopPlay();
        assertFalse(exo.getPlayWhenReady());
        assertEquals(0f, exo.getVolume(), 0f);
    }
}
