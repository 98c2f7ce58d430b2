/*
 * Runnable that writes a log line and then calls Libtvcar.run on whichever thread runs it.
 */
package app.ui.listeners;

import com.tencent.mars.xlog.Log;

import util.LogUtil;

import io.binstream.libtvcar.Libtvcar;

public class LibStartTask implements Runnable {
    @Override
    public void run() {
        Log.i(LogUtil.decode(""), LogUtil.decode(""));
        Libtvcar.run();
    }
}
