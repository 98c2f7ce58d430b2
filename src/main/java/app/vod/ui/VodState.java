package app.vod.ui;

public class VodState {
    // set once the user has touched a channel row
    public static boolean touched = false;
}
