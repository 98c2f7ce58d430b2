/*
 * Resource ids under app-level names; itemFrame is the vod_small_frame mipmap.
 */
package org.bitspark.android;

import com.bztv.android.R;

public class AppRes {
    public static class Drawables {
        public static final int itemFrame = R.mipmap.vod_small_frame;
    }
}
