/*
 * Listener for player events: start, seek completion reporting width and height, play ticks.
 */
package video;

public interface VideoEvents {
    void onStart();

    void onSeekComplete(int width, int height);

    void onPlayTick(int auto, int manual, int isLive, float pts);
}
