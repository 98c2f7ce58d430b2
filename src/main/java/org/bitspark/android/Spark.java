/*
 * The main activity: a ViewPager of pages reached through a row of buttons, a player over them,
 * and lists of sources and tracks over the player. Work goes through a static main-looper handler,
 * so playback, the timed hiding of lists and reactions to the account state all run on the UI
 * thread in posting order. playChannel takes the channel and source index from PlaybackManager and
 * starts the player kind chosen in onCreate. It also opens a connecting popup whose countdown ends
 * when the player reports it has started, or when play stops. While the player is visible, the
 * D-pad seeks and opens sources or tracks.
 */
package org.bitspark.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bztv.android.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.MyFrameLayout;

import app.channel.ChannelListAdapter;
import app.channel.KeyHandler;
import app.channel.SpacingDecoration;
import app.channel.SubOptionAdapter;
import app.channel.SubtitleAdapter;
import app.live.ui.LiveFragment;
import app.player.control.ExoVideoControl;
import app.player.control.PlaybackManager;
import app.player.control.SparkListener;
import app.player.control.VideoControl;
import app.player.control.VideoViewControl;
import app.ui.listeners.AppsFocusListener;
import app.ui.listeners.ConfirmClickListener;
import app.ui.listeners.DismissClickListener;
import app.ui.listeners.FrameLayoutListener;
import app.ui.listeners.HomeFocusListener;
import app.ui.listeners.KeyNavListener;
import app.ui.listeners.LiveFocusListener;
import app.ui.listeners.MenuFocusListener;
import app.ui.listeners.MenuItemListener;
import app.ui.listeners.NoopCallback;
import app.ui.listeners.PlaybackEventListener;
import app.ui.listeners.PlayerCallbackBinder;
import app.ui.listeners.PlayerErrorListener;
import app.ui.listeners.ProgressHandler;
import app.ui.listeners.SettingFocusListener;
import app.ui.listeners.SparkAwareCallback;
import app.ui.listeners.StateObserver;
import app.ui.listeners.UserFocusListener;
import app.ui.listeners.VodFocusListener;
import app.vod.ui.VodFragment;
import config.AppConfig;
import video.VideoEvents;
import vod.MenuAdapter;
import widget.ConnectingPopup;

public class Spark extends Activity implements Handler.Callback {
    // 80 play, 96 hide the source options, 100 and 105 from StateObserver, 270 track chosen, 271 hide the tracks
    public static Handler handler;
    public static VideoView videoView;
    // 0 plays through the VideoView, anything else through ExoPlayer
    public static int playerType = 0;
    public static boolean keepPlaying = false;
    public static boolean autoPlay = false;
    public static int focusArea = 0;
    /**
     * Read by GroupAdapter at bind time to pick the lock image.
     */
    public static boolean groupUnlocked = false;
    /**
     * Message 270 picks the track at this index in the current source's subtitles.
     */
    public static int subtitleIndex = 0;
    public static int epgMode = 0;
    public static long playStartTime = 0;

    public View appsButton, homeButton, menuButton, settingButton, userButton, vodButton;
    public ViewPager viewPager;
    /**
     * Both are LiveFragments; menuFragment is the same page class switched to mode -3 in onCreate.
     */
    public LiveFragment liveFragment, menuFragment;
    public VodFragment vodFragment, secondaryFragment;
    public VideoControl player;
    public View loadingView;
    public SeekBar seekBar;
    public TextView timeLabel;
    public RecyclerView optionList, trackList;
    public SubOptionAdapter optionAdapter;
    public String playSource;
    public long lastPlayTime;
    /**
     * A new one is made for each scan; it is null until the first.
     */
    public ProgressHandler scanController;
    /**
     * The running connecting countdown, null before the first play.
     */
    public CountDownTimer countdown;
    public ConnectingPopup connectingPopup;
    public Observer stateObserver;
    /**
     * Listener objects built at field time, each holding this activity.
     */
    public final VideoEvents playbackEvents = new PlaybackEventListener(this);
    public final SparkListener sparkListener = new SparkAwareCallback(this);
    public final MenuAdapter.OnItemListener menuItemListener = new MenuItemListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spark);
        // Made before any listener below can post to it.
        handler = new Handler(Looper.getMainLooper(), this);
        ((MyFrameLayout) findViewById(R.id.root)).callback = new FrameLayoutListener(this);

        menuButton = findViewById(R.id.menu_button);
        menuButton.setOnFocusChangeListener(new MenuFocusListener(this));
        findViewById(R.id.live_button).setOnFocusChangeListener(new LiveFocusListener(this));
        vodButton = findViewById(R.id.vod_button);
        vodButton.setOnFocusChangeListener(new VodFocusListener(this));
        homeButton = findViewById(R.id.home_button);
        homeButton.setOnFocusChangeListener(new HomeFocusListener(this));
        appsButton = findViewById(R.id.apps_button);
        appsButton.setOnFocusChangeListener(new AppsFocusListener(this));
        settingButton = findViewById(R.id.setting_button);
        settingButton.setOnFocusChangeListener(new SettingFocusListener(this));
        userButton = findViewById(R.id.user_button);
        userButton.setOnFocusChangeListener(new UserFocusListener(this));

        liveFragment = new LiveFragment();
        menuFragment = new LiveFragment();
        // Set right after construction, before any refresh can read it.
        menuFragment.mode = -3;
        vodFragment = new VodFragment();
        secondaryFragment = new VodFragment();
        // in the order of Constants' pages, the menu first and the secondary page last
        final Fragment[] pages = {menuFragment, liveFragment, vodFragment, new Fragment(), new Fragment(),
                new Fragment(), new Fragment(), secondaryFragment};
        viewPager = findViewById(R.id.view_pager);
        // A limit as large as the page count keeps all eight fragments alive once they are
        // created, so their views stay in place for the handlers that call into them.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });

        videoView = findViewById(R.id.video_view);
        // The player kind is fixed here; both kinds report their start through onPlayerStarted.
        if (playerType == 0) {
            player = new VideoViewControl(videoView);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    onPlayerStarted();
                }
            });
            videoView.setOnErrorListener(new PlayerErrorListener(this));
        } else {
            PlayerView playerView = findViewById(R.id.player_view);
            ExoPlayer exoPlayer = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(exoPlayer);
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // READY recurs after each rebuffer, so onPlayerStarted can run more than once
                    // per play.
                    if (state == Player.STATE_READY) {
                        onPlayerStarted();
                    }
                }
            });
            player = new ExoVideoControl(exoPlayer, playerView);
        }
        loadingView = findViewById(R.id.loading_view);
        seekBar = findViewById(R.id.seek_bar);
        timeLabel = findViewById(R.id.time_label);
        connectingPopup = new ConnectingPopup(this);

        optionList = findViewById(R.id.option_list);
        optionList.setLayoutManager(new LinearLayoutManager(this));
        optionList.addItemDecoration(new SpacingDecoration(4));
        // Starts empty; playChannel sets the sources.
        optionAdapter = new SubOptionAdapter(new ArrayList<ChannelBean.SourcesBean>());
        // OptionKeyListener and OptionTouchListener forward to this callback.
        optionAdapter.callback = new KeyNavListener(this);
        optionAdapter.listener = new NoopCallback(this);
        optionList.setAdapter(optionAdapter);
        trackList = findViewById(R.id.track_list);
        trackList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trackList.addItemDecoration(new SpacingDecoration(4));

        // the source choices remembered when the app last stopped
        PlaybackManager manager = PlaybackManager.getInstance();
        // With nothing stored, the manager's own sourceIndexes stay as they are.
        String indexes = AppConfig.getString(manager.settingsKey);
        if (indexes != null) {
            // The TypeToken carries the generic Map type, which Gson cannot get from a class
            // literal.
            manager.sourceIndexes = new Gson().fromJson(indexes, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        stateObserver = new StateObserver(this);
        // observeForever has no lifecycle, so onDestroy must remove the observer.
        SpkApplication.getInstance().state.observeForever(stateObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the read in onCreate, so source choices survive a restart.
        PlaybackManager.getInstance().persistSourceIndexes();
    }

    @Override
    protected void onDestroy() {
        // The observer goes first, so no state change arrives while playback is torn down.
        SpkApplication.getInstance().state.removeObserver(stateObserver);
        stopPlay();
        // Released after stopPlay, which still uses the player.
        player.release();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 80:
                playChannel();
                return true;
            case 96:
                player.requestFocus();
                optionList.setVisibility(View.GONE);
                // Also clears any other 96 still queued.
                handler.removeMessages(96);
                return true;
            case 100:
                // an autoplaying channel gives way to the account's new state
                stopPlay();
                // true also returns focus to the pager.
                exitPlayer(true);
                return true;
            case 105:
                userButton.requestFocus();
                return true;
            case 270:
                // An index past the end of the subtitles throws.
                selectTrack(currentSource().subtitles.get(subtitleIndex));
                return true;
            case 271:
                player.requestFocus();
                trackList.setVisibility(View.GONE);
                return true;
            default:
                return false;
        }
    }

    public ChannelBean.SourcesBean currentSource() {
        PlaybackManager manager = PlaybackManager.getInstance();
        // Needs PlaybackManager to hold a channel, and sourceIndex must lie within its sources.
        return manager.channel.getSources().get(manager.sourceIndex);
    }

    // plays the channel and source that PlaybackManager chose
    public void playChannel() {
        PlaybackManager manager = PlaybackManager.getInstance();
        playSource = currentSource().getAddress();
        ChannelListAdapter.playingChannelId = manager.channel.getChid();
        // The loading view appears here; exitPlayer hides it.
        loadingView.setVisibility(View.VISIBLE);
        player.show();
        player.requestFocus();
        // Undoes the mute set by stopPlay.
        player.setMuted(false);
        // VideoView takes a URI and starts; ExoPlayer needs a media source, prepare and
        // play-when-ready.
        if (playerType == 0) {
            player.setVideoUri(Uri.parse(playSource));
            player.start();
        } else {
            player.setMediaSource(new DefaultMediaSourceFactory(this).createMediaSource(MediaItem.fromUri(playSource)));
            player.prepare();
            player.setPlayWhenReady(true);
        }
        optionAdapter.items = manager.channel.getSources();
        optionAdapter.selectedPosition = manager.sourceIndex;
        // The option list now shows this channel's sources with the playing one selected.
        optionAdapter.notifyDataSetChanged();
        // Any earlier countdown is cancelled first, so two timers never run, and its popup is
        // closed before it is shown again.
        endCountdown();
        connectingPopup.showAtLocation(videoView, Gravity.CENTER, 0, 0);
        // Kept so endCountdown can cancel it when the player starts or stops.
        countdown = manager.startConnectingCountdown(connectingPopup.textView, this, connectingPopup);
    }

    // the connecting countdown is over: its timer stops and its popup closes
    public void endCountdown() {
        if (countdown != null) {
            countdown.cancel();
        }
        connectingPopup.dismiss();
    }

    public void onPlayerStarted() {
        endCountdown();
        playbackEvents.onStart();
    }

    public void selectTrack(ChannelBean.SourcesBean.SubtitlesBean track) {
        // Only the ExoPlayer path changes tracks; on the VideoView path the call does nothing.
        if (player instanceof ExoVideoControl) {
            ExoPlayer exoPlayer = ((ExoVideoControl) player).player;
            // Audio and text both prefer the track's code, so "fr" asks for French sound and
            // French subtitles.
            exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon()
                    .setPreferredAudioLanguage(track.getCode())
                    .setPreferredTextLanguage(track.getCode())
                    .build());
        }
    }

    public void stopPlay() {
        endCountdown();
        player.stop();
        // Muted so nothing is heard until playChannel unmutes.
        player.setMuted(true);
    }

    public void exitPlayer(boolean restoreFocus) {
        player.hide();
        loadingView.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        trackList.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        timeLabel.setVisibility(View.GONE);
        // false leaves focus where it is.
        if (restoreFocus) {
            viewPager.requestFocus();
        }
    }

    public void showOptions() {
        // From here the option list reports to PlayerCallbackBinder instead of the NoopCallback
        // set in onCreate.
        optionAdapter.listener = new PlayerCallbackBinder(this);
        optionAdapter.requestFocusOnBind = true;
        optionAdapter.notifyDataSetChanged();
        optionList.setVisibility(View.VISIBLE);
        handler.removeMessages(96);
        // Removing first restarts the five-second timer: shown at 0 s and again at 3 s, the list
        // hides at 8 s.
        handler.sendEmptyMessageDelayed(96, 5 * 1000);
    }

    public void onOptionSelected() {
        player.requestFocus();
        optionList.setVisibility(View.GONE);
        // The list is already hidden, so the pending hide is cancelled.
        handler.removeMessages(96);
    }

    /**
     * DOWN from the source list closes it and opens the tracks in its place.
     */
    public void onOptionListDown() {
        onOptionSelected();
        showTracks();
    }

    public void showTracks() {
        // Taken from the current source, so the tracks follow the source chosen last.
        List<ChannelBean.SourcesBean.SubtitlesBean> subtitles = currentSource().subtitles;
        SubtitleAdapter adapter = new SubtitleAdapter(subtitles, this);
        // Any key on the track list closes it at once and cancels the timed hide.
        adapter.keyHandler = new KeyHandler() {
            @Override
            public boolean handleKey(View v, int keyCode, KeyEvent event) {
                handler.removeMessages(271);
                player.requestFocus();
                trackList.setVisibility(View.GONE);
                return true;
            }
        };
        trackList.setAdapter(adapter);
        trackList.setVisibility(View.VISIBLE);
        trackList.requestFocus();
        handler.removeMessages(271);
        // The same five-second auto-hide as the option list, through message 271.
        handler.sendEmptyMessageDelayed(271, 5 * 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys are taken only while the player shows; otherwise the activity's default
        // handling runs.
        if (player.isVisible()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back opens an OK/Cancel dialog rather than going back.
                new AlertDialog.Builder(this)
                        .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
                        .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                        .show();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Key repeats arrive while a scan runs and are consumed without starting another
                // scan.
                if (scanController == null || !scanController.isScanning()) {
                    // a new scan starts with the smallest step
                    scanController = new ProgressHandler(this, handler);
                    // The scan starts from the current position and duration, with exactly one
                    // direction flag set.
                    scanController.position = player.getCurrentPosition();
                    scanController.duration = player.getDuration();
                    scanController.forwarding = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
                    scanController.rewinding = !scanController.forwarding;
                    // The secondary progress is taken from the player's progress when the scan
                    // starts.
                    seekBar.setSecondaryProgress(player.getProgressPercent());
                    seekBar.setVisibility(View.VISIBLE);
                    timeLabel.setVisibility(View.VISIBLE);
                    // The first step runs through the handler, after this key event returns.
                    handler.post(scanController.forwarding ? scanController.forwardTask : scanController.rewindTask);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && PlaybackManager.getInstance().hasMultipleSources()) {
                showOptions();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                showTracks();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing LEFT or RIGHT ends the scan: both flags clear, then the player seeks once, to
        // where the scan reached.
        if (scanController != null && scanController.isScanning()
                && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            scanController.forwarding = false;
            scanController.rewinding = false;
            player.seekTo(scanController.position);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
