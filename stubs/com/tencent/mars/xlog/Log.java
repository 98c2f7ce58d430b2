package com.tencent.mars.xlog;

/**
 * Stand-in for the Mars xlog logger, which no registry serves: it hands each line on to android.util.Log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
