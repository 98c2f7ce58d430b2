package org.bitspark.android;

import java.util.HashMap;
import java.util.Map;

public class Languages {
    // language code -> name shown in the track list
    public static final Map<String, String> names = new HashMap<>();

    static {
        names.put("en", "English");
        names.put("fr", "Français");
        names.put("de", "Deutsch");
        names.put("es", "Español");
        names.put("zh", "中文");
    }
}
