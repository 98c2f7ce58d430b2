package format;

public class NameFormatter {
    // the name behind its mark
    public static String format(String mark, StringBuilder builder, String name) {
        return builder.append(mark).append(name).toString();
    }
}
