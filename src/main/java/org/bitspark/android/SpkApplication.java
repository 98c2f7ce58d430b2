/*
 * Application entry point: on create it publishes itself as the static instance, hands the bundled
 * data.json asset to GroupData as UTF-8 text, then runs LibStartTask on a background thread that
 * is kept in libThread.
 */
package org.bitspark.android;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.ui.listeners.LibStartTask;
import data.GroupData;

public class SpkApplication extends Application {
    public static SpkApplication instance;
    // the account service's state, as StateObserver reads it
    public final MutableLiveData<Integer> state = new MutableLiveData<>();
    public Thread libThread;

    public static SpkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try (InputStream in = getAssets().open("data.json")) {
            GroupData.load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An unreadable asset throws out of onCreate, so the application does not start.
            throw new IllegalStateException(e);
        }
        libThread = new Thread(new LibStartTask());
        libThread.start();
    }
}
