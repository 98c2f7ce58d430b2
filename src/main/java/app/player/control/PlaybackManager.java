/*
 * Picks which of a channel's stream sources to play and hands the choice to the player as message
 * code 80 on Spark.handler. play resolves the source index, and it prefers a source whose subtitle
 * matches the one remembered for the channel, or a default subtitle. It then records the chosen
 * subtitle per channel id in sourceIndexes and sends the address with the channel details.
 * nextSource and playChosenSource cycle through sources or force one, and the connecting countdown
 * replays the current channel after ten seconds. persistSourceIndexes saves the remembered
 * subtitles as JSON.
 */
package app.player.control;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.bztv.android.R;
import com.tencent.mars.xlog.Log;

import config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.bitspark.android.Defaults;
import org.bitspark.android.PlayerSettings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import util.LogUtil;

import widget.ConnectingPopup;

import com.google.gson.Gson;

public class PlaybackManager {

    /**
     * The shared instance, created on the first getInstance call.
     */
    public static PlaybackManager instance;
    public static final String TAG = LogUtil.decode("");
    public final String settingsKey = LogUtil.decode("");
    /**
     * Maps each channel id, as a string, to the subtitle of the source last played for it, and
     * play both reads and rewrites it.
     */
    public Map<String, String> sourceIndexes = new HashMap<>();
    public String currentSource;
    public ChannelBean channel = null;
    public int sourceIndex = 0;
    public boolean userSelected = false;
    /**
     * When false, play skips the default subtitle for that one call, and after any play call it is
     * true again.
     */
    public boolean useDefault = true;

    public static PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public boolean hasMultipleSources() {
        return channel != null && channel.getSources() != null && channel.getSources().size() > 1;
    }

    public boolean isLastSource() {
        // Needs a non-null channel, and a channel with a single source never counts as last.
        return channel.getSources().size() > 1 && sourceIndex == channel.getSources().size() - 1;
    }


    public void nextSource() {

        if (channel != null) {
            // For example, with three sources index 2 wraps to 0. With one source the index
            // becomes 1, and play's range fallback brings it back to 0.
            if (isLastSource()) {
                sourceIndex = 0;
            } else {
                sourceIndex++;
            }
            playChosenSource(sourceIndex);
        }
    }

    // plays the channel's source at sourceIndex as chosen, not as remembered
    public void playChosenSource(int sourceIndex) {
        // Removing the remembered subtitle and clearing useDefault leave play with no subtitle to
        // match, so it uses sourceIndex exactly as given.
        sourceIndexes.remove(String.valueOf(channel.getChid()));
        useDefault = false;
        play(channel, userSelected, sourceIndex, currentSource);
    }

    public void play(ChannelBean channel, Boolean userSelected, int sourceIndex, String connectedTime) {
        // Stored before resolution, and the subtitle match or range fallback below may still
        // change it.
        this.sourceIndex = sourceIndex;
        Message msg = new Message();
        // message code handled by Spark.handler
        msg.what = 80;
        Bundle data = new Bundle();
        data.putInt(LogUtil.decode(""), channel.getChid());
        if (userSelected) {
            data.putInt(LogUtil.decode(""), channel.getLevel());
        }
        Log.i(TAG, LogUtil.decode("") + this.sourceIndex);
        this.userSelected = userSelected;
        this.channel = channel;
        String sourceSubTitle = this.sourceIndexes.get(String.valueOf(channel.getChid()));

        // The default subtitle applies only when nothing is remembered for this channel, so a
        // remembered subtitle always wins.
        if (sourceSubTitle == null && useDefault) {
            sourceSubTitle = Defaults.sourceSubTitle;

        } else {
            useDefault = true;
        }
        int sourceCount = channel.getSources().size();
        if (sourceCount == 0) {
            // With no sources nothing is sent, but sourceIndex, userSelected and channel have
            // already been updated.
            return;
        }
        // Subtitle matching is tried only at index 0. For example, a remembered "B" among
        // subtitles A, B and C moves the index to 1, and with no match source 0's address is used.
        if (!TextUtils.isEmpty(sourceSubTitle) && this.sourceIndex == 0) {
            boolean found = false;
            for (int i = 0; i < sourceCount; i++) {
                ChannelBean.SourcesBean sourcesBean = channel.getSources().get(i);
                if (sourceSubTitle.equals(sourcesBean.getSubTitle())) {
                    found = true;
                    this.sourceIndex = i;
                    data.putString(LogUtil.decode(""), sourcesBean.getAddress());
                    break;
                }
            }
            if (!found && this.sourceIndex < sourceCount) {
                data.putString(LogUtil.decode(""), channel.getSources().get(this.sourceIndex).getAddress());
            }
        } else {
            if (this.sourceIndex < sourceCount) {
                data.putString(LogUtil.decode(""), channel.getSources().get(this.sourceIndex).getAddress());
            }
        }
        // An index past the end, such as 1 with one source, falls back to the first source.
        if (this.sourceIndex >= sourceCount) {
            Log.i(TAG, LogUtil.decode("") + this.sourceIndex + LogUtil.decode("") + sourceCount);
            this.sourceIndex = 0;
            data.putString(LogUtil.decode(""), channel.getSources().get(this.sourceIndex).getAddress());
        }

        // Remembers the subtitle actually chosen, so the next play of this channel at index 0
        // lands on the same source.
        this.sourceIndexes.put(String.valueOf(this.channel.getChid()), this.channel.getSources().get(this.sourceIndex).getSubTitle());
        // A positive sid is put in front of the name's getInit value, and otherwise the getInit
        // value is used alone.
        if (channel.getSid() > 0) {
            data.putString(LogUtil.decode(""), channel.getSid() + LogUtil.decode("") + channel.getName().getInit());
        } else {
            data.putString(LogUtil.decode(""), channel.getName().getInit());
        }
        data.putString(LogUtil.decode(""), "");
        data.putString(LogUtil.decode(""), "");
        data.putString(LogUtil.decode(""), PlayerSettings.Mode.current.name());
        data.putString(LogUtil.decode(""), connectedTime);
        // The last argument goes into the bundle and is also kept as currentSource, which
        // nextSource and the countdown pass back in.
        this.currentSource = connectedTime;
        msg.setData(data);
        Spark.handler.sendMessage(msg);

    }

    public void persistSourceIndexes() {
        String json = new Gson().toJson(this.sourceIndexes);
        // Writes the whole map under settingsKey, replacing the previously stored value.
        AppConfig.putString(settingsKey, json);

    }


    public CountDownTimer startConnectingCountdown(final TextView textView, final Context context, final ConnectingPopup popup) {
        // Runs for ten seconds and ticks once a second, and the timer is started before it is
        // returned, so cancelling it early prevents the replay.
        CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textView != null) {
                    // Shows whole seconds left by integer division, so 4600 ms shows 4.
                    textView.setText(context.getString(R.string.connecting) + millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (popup != null) {
                    popup.dismiss();
                }
                Log.i(LogUtil.decode(""), LogUtil.decode(""));

                PlaybackManager manager = PlaybackManager.getInstance();
                String time = PlaybackManager.this.currentSource;
                ChannelBean current = manager.channel;
                if (current != null) {
                    // Replays the current channel at index 0 with the same selection flag and
                    // stored currentSource, and at index 0 the remembered subtitle can still pick
                    // a different source.
                    manager.play(current, manager.userSelected, 0, time);
                }


            }
        };
        countDownTimer.start();
        return countDownTimer;
    }
}
