/*
 * Player modes, with a single constant, current, in the enum.
 */
package org.bitspark.android;

public class PlayerSettings {
    public enum Mode {
        current
    }
}
