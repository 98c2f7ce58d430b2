/*
 * Adapts an Android VideoView to VideoControl, for media given as a URI or a path rather than as a
 * MediaSource. Start, pause, resume, stop, seeking, position, duration and visibility go straight
 * to the view. The view is set once by the constructor and must be non-null for those calls.
 */
package app.player.control;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.VideoView;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Map;

import util.LogUtil;

public class VideoViewControl implements VideoControl {

    static {
        LogUtil.decode("");
    }

    public VideoView videoView;

    public VideoViewControl(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void setMuted(boolean m) {
        LogUtil.decode("");
    }


    @Override
    public void prepare() {
        LogUtil.decode("");
    }

    @Override
    public void show() {
        LogUtil.decode("");
        videoView.setVisibility(View.VISIBLE);

    }


    @Override
    public boolean isReady() {
        LogUtil.decode("");
        return false;
    }


    @Override
    public void setPlayWhenReady(boolean b) {
        LogUtil.decode("");
    }


    @Override
    public boolean isPlaying() {
        // Reports the VideoView's own playing state, independent of what isReady returns.
        return videoView.isPlaying();
    }


    @Override
    public long getDuration() {
        return videoView.getDuration();
    }


    @Override
    public void reset() {
        LogUtil.decode("");
    }


    @Override
    public void setMediaSource(MediaSource mediaSource) {
        LogUtil.decode("");
    }


    @Override
    public boolean isVisible() {
        LogUtil.decode("");
        // INVISIBLE counts as not visible, just like GONE.
        return videoView.getVisibility() == View.VISIBLE;
    }


    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }


    @Override
    public void prepareSource(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        LogUtil.decode("");
    }


    @Override
    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
        LogUtil.decode("");
        // Headers are passed only from API 21 (LOLLIPOP) up, and on older versions the URI is set
        // without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoView.setVideoURI(uri, headers);
        } else {
            videoView.setVideoURI(uri);
        }

    }


    @Override
    public void setVideoUri(Uri uri) {
        // Setting the URI makes the view prepare the media, and playback begins only when start is
        // called.
        videoView.setVideoURI(uri);
        LogUtil.decode("");
    }


    @Override
    public int getProgressPercent() {
        LogUtil.decode("");
        return 0;
    }


    @Override
    public void resume() {
        videoView.resume();
        LogUtil.decode("");
    }


    @Override
    public void requestFocus() {
        LogUtil.decode("");
        videoView.requestFocus();
    }


    @Override
    public void pause() {
        LogUtil.decode("");
        // Pausing keeps the position, so start or resume can continue from it.
        videoView.pause();
    }


    @Override
    public void setVideoPath(String videoPath) {
        // Like setVideoUri, this loads the media but does not begin playback until start.
        videoView.setVideoPath(videoPath);
        LogUtil.decode("");
    }


    @Override
    public boolean hasViewId(int viewId) {
        // A null view returns false instead of throwing.
        return videoView != null && viewId == videoView.getId();
    }


    @Override
    public void release() {
        LogUtil.decode("");
    }


    @Override
    public void hide() {
        LogUtil.decode("");
        // GONE also removes the view from layout, unlike INVISIBLE.
        videoView.setVisibility(View.GONE);

    }

    @Override
    public void seekTo(long p) {
        // Narrows the position to int milliseconds, so values above Integer.MAX_VALUE wrap.
        videoView.seekTo((int) p);
    }


    @Override
    public void start() {
        videoView.start();
        LogUtil.decode("");
    }


    @Override
    public void stop() {
        LogUtil.decode("");
        // stopPlayback ends playback and releases the view's media player, so a new URI or path
        // must be set before playing again.
        videoView.stopPlayback();
    }


}
