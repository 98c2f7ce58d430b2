/*
 * Static helpers for the application's "settings" preferences, for relaunching an activity and for
 * formatting times. Each preference call fetches the file through SpkApplication.getInstance(), so
 * it needs the application object in place.
 */
package config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.bitspark.android.SpkApplication;

public class AppConfig {
    // milliseconds added to the device clock to get the server's time
    public static long timeOffset = 0;

    public static SharedPreferences preferences() {
        return SpkApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk later, but getString sees the new value at once.
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void relaunch(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        // CLEAR_TASK with NEW_TASK starts the activity in a fresh task and drops the old stack;
        // finish then closes this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    // a play position: seconds as H:MM:SS
    public static String formatTime(int seconds) {
        // 3725 gives "1:02:05". Hours do not wrap, so 90000 gives "25:00:00".
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // a clock time: epoch milliseconds as HH:mm
    public static String formatTime(long ms) {
        // Uses the device's time zone. A new formatter per call avoids sharing SimpleDateFormat,
        // which is not thread-safe.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    // the start of the local day that holds ms
    public static long alignToDay(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        // HOUR_OF_DAY, unlike HOUR, clears an afternoon time to 00:00 rather than 12:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
