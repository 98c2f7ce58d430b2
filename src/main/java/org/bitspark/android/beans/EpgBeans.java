/*
 * Holds the guide entry type: one EpgBean per programme with an id, a title, start and end times,
 * and a playback URL.
 */
package org.bitspark.android.beans;

public class EpgBeans {

    public static class EpgBean {
        public String id;
        public String name;
        // epoch milliseconds
        public long time;
        /**
         * Same epoch-millisecond scale as time; the tests build entries one or two hours long.
         */
        public long endTime;
        public String playbackUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }
    }
}
