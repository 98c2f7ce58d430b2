package util;

/**
 * The app's strings are hidden in its code; both calls hand their argument back unchanged.
 */
public class LogUtil {

    public static String text(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
