/*
 * A callback that receives a position to show on the seek bar.
 */
package controller;

public interface SeekScanController {
    void updateSeekBar(long position);
}
