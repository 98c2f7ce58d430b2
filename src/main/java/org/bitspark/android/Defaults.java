package org.bitspark.android;

public class Defaults {
    // the source played first when a channel has one with this subtitle
    public static String sourceSubTitle = "HD";
}
