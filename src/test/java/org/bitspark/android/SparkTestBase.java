/*
 * Resets the app's static state before each test and builds the activity with a chosen account
 * state. Its helpers advance Robolectric's paused main looper, read art and text back from views,
 * send keys and write a playable media file. Looper time is virtual, so waitFor also sleeps for
 * real to let background threads post their results.
 */
package org.bitspark.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.bitspark.android.beans.ChannelBean;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.channel.ChannelListAdapter;
import app.player.control.PlaybackManager;
import app.vod.ui.VodFragment;
import config.AppConfig;
import data.ChannelStore;

// Starts Spark on the shipped data, with the static state of the app reset.
@RunWith(RobolectricTestRunner.class)
public abstract class SparkTestBase {
    /**
     * Set by start; a test that never calls start leaves both fields null.
     */
    public ActivityController<Spark> controller;
    public Spark spark;

    @Before
    public void resetState() {
        // Statics outlive a single test, so dropping the singleton makes the next getInstance
        // build a new manager.
        PlaybackManager.instance = null;
        Spark.playerType = 0;
        Spark.keepPlaying = false;
        Spark.autoPlay = false;
        Spark.groupUnlocked = false;
        Spark.subtitleIndex = 0;
        ChannelStore.favorites.clear();
        VodFragment.channelCache.invalidateAll();
        ChannelListAdapter.playingChannelId = 0;
        AppSettings.showChannelLogo = true;
    }

    // the account state is set by the test itself: nothing in the app sets it
    public Spark start(int accountState) {
        // commit writes synchronously, so the value is stored before setup runs the activity's
        // lifecycle.
        AppConfig.preferences().edit().putInt(Constants.ACCOUNT_STATE_KEY, accountState).commit();
        controller = Robolectric.buildActivity(Spark.class).setup();
        return spark = controller.get();
    }

    public static ChannelBean channel(int chid) {
        return ChannelStore.channelById.get(chid);
    }

    public static void idle(long ms) {
        // Runs every task due within the given virtual time; idle(0) runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // lets work on other threads (AsyncTask, Filter, ExoPlayer) post back to the main thread
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep plus 10 ms of looper time, about 5 s in all, before
        // the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void play(int chid) {
        PlaybackManager.getInstance().play(channel(chid), true, 0, null);
        idle(0);
    }

    public static int art(Drawable drawable) {
        // Returns the resource id the drawable was created from, so results compare directly with
        // R.mipmap ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static boolean key(View view, int action, int keyCode) {
        return view.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    // a WAV file of 60 s of 8 kHz 8-bit mono silence
    public static String mediaFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        int rate = 8000;
        // 44 header bytes plus 480000 sample bytes: 8000 samples a second, one byte each, for 60
        // s.
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 60).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the total less 8 (36 + data). The fmt chunk gives PCM format 1, one
        // channel, 8000 Hz, 8000 bytes a second, block align 1 and 8 bits.
        wav.put("RIFF".getBytes()).putInt(36 + rate * 60).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(rate * 60);
        Files.write(file.toPath(), wav.array());
        // Returned as a file URI, ready to use as a channel source address.
        return Uri.fromFile(file).toString();
    }
}
