package data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bitspark.android.beans.ChannelBean;

public class ChannelStore {
    // chids of the favourite channels, as strings
    public static Set<String> favorites = new HashSet<>();
    public static Map<Integer, ChannelBean> channelById = new HashMap<>();
}
