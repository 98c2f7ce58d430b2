/*
 * Common playback contract that lets player code drive either an ExoPlayer-backed view or an
 * Android VideoView without knowing which one is in use. In the implementations here, the
 * MediaSource methods act only for ExoPlayer, and the URI and path methods act only for VideoView.
 */
package app.player.control;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

public interface VideoControl {


    public void setMuted(boolean m);

    public void prepare();

    public void show();

    public boolean isReady();

    public void setPlayWhenReady(boolean b);

    public boolean isPlaying();

    public long getDuration();

    public void reset();

    public void setMediaSource(MediaSource mediaSource);

    public boolean isVisible();

    public long getCurrentPosition();

    public void prepareSource(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers);

    public void setVideoUri(Uri uri);

    public int getProgressPercent();

    public void resume();

    public void requestFocus();

    public void pause();

    public void setVideoPath(String videoPath);

    /**
     * Implementations compare against their wrapped view's id and return false when that view is
     * null.
     */
    public boolean hasViewId(int viewId);

    public void release();

    public void hide();

    public void seekTo(long p);

    public void start();

    public void stop();


}
