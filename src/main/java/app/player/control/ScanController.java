/*
 * Moves a seek position backward or forward in growing steps while the rewinding or forwarding
 * flag is set, and reports each new position through updateSeekBar. Each task reposts itself on
 * the handler every 100 ms until its flag is cleared.
 */
package app.player.control;

import android.os.Handler;

import controller.SeekScanController;

import util.LogUtil;

public abstract class ScanController implements SeekScanController {

    public final Handler handler;
    public String label = LogUtil.decode("");


    public boolean rewinding = false;

    public boolean forwarding = false;

    public long position = 0;

    /**
     * Each tick moves position back by 1000 × step and never below 0. With step 5 and increment 4,
     * the moves are 5000, 5000, 9000, 9000, 9000, 13000.
     */
    public final Runnable rewindTask = new Runnable() {
        @Override
        public void run() {
            if (rewinding) {
                // the step grows every third tick
                if (stepCount == 2) {
                    step += stepIncrement;
                    stepCount = 0;
                } else {
                    stepCount++;
                }
                position -= 1000 * step;
                if (position < 0) {
                    position = 0;
                }
                LogUtil.decode("");

                LogUtil.decode("");
                updateSeekBar(position);
                // Removing the task before reposting it keeps at most one pending copy on the
                // handler.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 100);
            }
        }
    };

    public long duration = 0;
    public int step = 5;
    public int stepIncrement = 4;
    /**
     * Both tasks share step and stepCount, and nothing here resets them, so speed carries over
     * from one scan to the next.
     */
    public int stepCount = 0;

    public final Runnable forwardTask = new Runnable() {
        @Override
        public void run() {
            if (forwarding) {
                if (stepCount == 2) {
                    step += stepIncrement;
                    stepCount = 0;
                } else {
                    stepCount++;
                }
                position += 1000 * step;
                // Clamps at duration, so with duration left at 0 a forward scan stays at 0.
                if (position > duration) {
                    position = duration;
                }
                updateSeekBar(position);
                LogUtil.decode("");
                LogUtil.decode("");
                handler.removeCallbacks(this);
                handler.postDelayed(this, 100);
            }
        }
    };

    public ScanController(Handler handler) {
        this.handler = handler;
    }


    public boolean isScanning() {
        return this.rewinding || this.forwarding;
    }
}
