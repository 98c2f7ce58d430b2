/*
 * Adapts an ExoPlayer and its PlayerView to the VideoControl interface: playback calls go to the
 * player, while visibility and focus calls go to the view. Playback is steered through the
 * player's play-when-ready flag. setPlayWhenReady sets it, and pause and stop clear it, so none of
 * them builds or tears down the player. Media comes as a MediaSource, either set and then prepared
 * or passed straight to prepareSource. Most methods use both objects without a null check, and
 * only hasViewId tests the view.
 */
package app.player.control;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import java.util.Map;

import util.LogUtil;

public class ExoVideoControl implements VideoControl {

    static {
        LogUtil.decode("");
    }

    /**
     * Receives show, hide, focus and id checks, and is set once by the constructor.
     */
    public PlayerView playerView;

    /**
     * Receives all playback, seeking and position calls, and is set once by the constructor.
     */
    public ExoPlayer player;


    public ExoVideoControl(ExoPlayer player, PlayerView playerView) {
        this.player = player;
        this.playerView = playerView;

    }

    @Override
    public void setMuted(boolean m) {
        LogUtil.decode("");
        // Muting sets the player volume to 0, and unmuting always restores full volume 1, not any
        // earlier level.
        player.setVolume(m ? 0f : 1f);
    }


    @Override
    public void prepare() {
        LogUtil.decode("");
        player.prepare();
    }

    @Override
    public void show() {
        LogUtil.decode("");
        playerView.setVisibility(View.VISIBLE);

    }


    @Override
    public boolean isReady() {
        // Returns the play-when-ready flag, not whether the player has reached its READY state.
        return player.getPlayWhenReady();
    }


    @Override
    public void setPlayWhenReady(boolean b) {
        LogUtil.decode("");
        player.setPlayWhenReady(b);
    }


    @Override
    public boolean isPlaying() {
        // Counts as playing only when play-when-ready is set and the state is READY or BUFFERING,
        // so IDLE and ENDED report false even with the flag on.
        return isReady() && (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_BUFFERING);
    }


    @Override
    public long getDuration() {
        return player.getDuration();
    }


    @Override
    public void reset() {
        LogUtil.decode("");
    }


    @Override
    public void setMediaSource(MediaSource mediaSource) {
        LogUtil.decode("");
        player.setMediaSource(mediaSource);
    }


    @Override
    public boolean isVisible() {
        LogUtil.decode("");
        return playerView.getVisibility() == View.VISIBLE;
    }


    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }


    @Override
    public void prepareSource(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        LogUtil.decode("");
        // Hands the source and both reset flags to the player in one call, instead of
        // setMediaSource followed by prepare.
        player.prepare(mediaSource, resetPosition, resetState);

    }


    @Override
    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
        LogUtil.decode("");

    }


    @Override
    public void setVideoUri(Uri uri) {
        LogUtil.decode("");

    }


    @Override
    public int getProgressPercent() {
        long position = player.getBufferedPosition();
        long duration = player.getDuration();
        // Uses the buffered position, not the playback position. An unknown time gives 0, a zero
        // duration gives 100, and otherwise the percentage is clamped to 0..100; for example,
        // 30000 buffered of 120000 gives 25.
        return position == C.TIME_UNSET || duration == C.TIME_UNSET ? 0
                : duration == 0 ? 100 : Util.constrainValue((int) (position * 100 / duration), 0, 100);
    }


    @Override
    public void resume() {
        LogUtil.decode("");
    }


    @Override
    public void requestFocus() {
        LogUtil.decode("");
        playerView.requestFocus();
    }


    @Override
    public void pause() {
        LogUtil.decode("");
        // Only clears play-when-ready, so the loaded media and position stay and
        // setPlayWhenReady(true) continues from there.
        player.setPlayWhenReady(false);
    }


    @Override
    public void setVideoPath(String videoPath) {
        LogUtil.decode("");
    }


    @Override
    public boolean hasViewId(int viewId) {
        return playerView != null && viewId == playerView.getId();
    }


    @Override
    public void release() {
        LogUtil.decode("");
        // The released player cannot be reused, yet this object still holds it in the player
        // field.
        player.release();
    }


    @Override
    public void hide() {
        LogUtil.decode("");
        // GONE also frees the view's layout space, and isVisible then returns false.
        playerView.setVisibility(View.GONE);

    }

    @Override
    public void seekTo(long p) {
        // Seeks to p milliseconds inside the current media item rather than the first one.
        player.seekTo(player.getCurrentMediaItemIndex(), p);
    }


    @Override
    public void start() {
        LogUtil.decode("");
    }


    @Override
    public void stop() {
        LogUtil.decode("");
        // Behaves exactly like pause: the media stays loaded and nothing is released.
        player.setPlayWhenReady(false);
    }


}
