package app.player.control;

import android.net.Uri;
import android.view.View;

import c3.h_2;

import com.google.android.exoplayer2.ui.PlayerView;

import f2.g0_2;
import f2.l_2;

import java.util.Map;

import u3.z_2;

import util.LogUtil;

public class ExoVideoControl implements VideoControl {

    static {
        LogUtil.decode("");
    }

    public PlayerView playerView;

    public l_2 player;


    public ExoVideoControl(l_2 player, PlayerView playerView) {
        this.player = player;
        this.playerView = playerView;

    }

    @Override
    public void setMuted(boolean m) {
        LogUtil.decode("");
        player.a(m);
    }


    @Override
    public void prepare() {
        LogUtil.decode("");
        player.b();
    }

    @Override
    public void show() {
        LogUtil.decode("");
        playerView.setVisibility(View.VISIBLE);

    }


    @Override
    public boolean isReady() {
        return player.d();
    }


    @Override
    public void setPlayWhenReady(boolean b) {
        LogUtil.decode("");
        player.e(b);
    }


    @Override
    public boolean isPlaying() {
        // playback states 3 (ready) and 2 (buffering)
        return isReady() && (player.getPlaybackState() == 3 || player.getPlaybackState() == 2);
    }


    @Override
    public long getDuration() {
        return player.g();
    }


    @Override
    public void reset() {
        LogUtil.decode("");
    }


    @Override
    public void setMediaSource(h_2 mediaSource) {
        LogUtil.decode("");
        player.i(mediaSource);
    }


    @Override
    public boolean isVisible() {
        LogUtil.decode("");
        return playerView.getVisibility() == View.VISIBLE;
    }


    @Override
    public long getCurrentPosition() {
        return player.j();
    }


    @Override
    public void prepareSource(h_2 mediaSource, boolean resetPosition, boolean resetState) {
        LogUtil.decode("");
        player.k(mediaSource, resetPosition, resetState);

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

        g0_2 exoPlayer = (f2.d) player;
        long position = exoPlayer.s();
        long duration = exoPlayer.g();
        // -9223372036854775807L marks an unset time
        return position == -9223372036854775807L || duration == -9223372036854775807L ? 0
                : duration == 0 ? 100 : z_2.g((int) (position * 100 / duration), 0, 100);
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
        player.release();
    }


    @Override
    public void hide() {
        LogUtil.decode("");
        playerView.setVisibility(View.GONE);

    }

    @Override
    public void seekTo(long p) {
        g0_2 exoPlayer = (f2.d) player;
        exoPlayer.p(exoPlayer.G(), p);
    }


    @Override
    public void start() {
        LogUtil.decode("");
    }


    @Override
    public void stop() {
        LogUtil.decode("");
        ((f2.d) player).e(false);
    }


}
