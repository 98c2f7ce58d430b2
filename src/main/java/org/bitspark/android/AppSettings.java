/*
 * Process-wide static switches for channel logos and touch input, starting on and off.
 */
package org.bitspark.android;

public class AppSettings {
    public static boolean showChannelLogo = true;
    public static boolean touchEnabled = false;
}
