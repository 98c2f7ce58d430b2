package io.binstream.libtvcar;

/**
 * Plain stand-in for the native streaming engine, which is not rebuilt here: run() returns at once,
 * so the app's channels play from the addresses they hold.
 */
public class Libtvcar {

    public static void run() {
    }
}
