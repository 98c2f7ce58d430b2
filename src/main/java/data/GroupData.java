/*
 * Parses the app's JSON into the group list, an id lookup, a built group of all channels, the
 * channel index in ChannelStore and the EPG map. Each of these statics is replaced on every load.
 */
package data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans.EpgBean;

public class GroupData {
    public static final int ALL_CHANNELS = -20;

    public static List<Group> groups = new ArrayList<>();
    public static Map<Integer, Group> groupMap = new HashMap<>();

    public static class Group {
        public int id;
        public String name;
        public boolean restrictedAccess;
        // the group's channel list, as JSON
        public String url;
        public List<ChannelBean> channnels = new ArrayList<>();
    }

    /**
     * Reads the app's data: {"groups": [{"id", "name", "restrictedAccess", "channnels": [channel...]}...],
     * "epg": {"chid": [programme...]}}.
     */
    public static void load(String json) {
        JSONObject data = JSON.parseObject(json);
        // fastjson binds by field name, so the JSON key must be "channnels" as spelled.
        groups = data.getJSONArray("groups").toJavaList(Group.class);
        groupMap = new HashMap<>();
        ChannelStore.channelById = new HashMap<>();
        Group all = new Group();
        all.id = ALL_CHANNELS;
        for (Group group : groups) {
            group.url = JSON.toJSONString(group.channnels);
            groupMap.put(group.id, group);
            for (ChannelBean channel : group.channnels) {
                // put returns null only for a new chid. A channel in two groups therefore enters
                // the all group once, as its first bean, while channelById keeps the later bean.
                if (ChannelStore.channelById.put(channel.getChid(), channel) == null) {
                    all.channnels.add(channel);
                }
            }
        }
        groupMap.put(ALL_CHANNELS, all);
        EpgFormatter.epgs = new HashMap<>();
        JSONObject epg = data.getJSONObject("epg");
        for (String chid : epg.keySet()) {
            // Keys must be integer strings; any other key throws NumberFormatException.
            EpgFormatter.epgs.put(Integer.valueOf(chid), epg.getJSONArray(chid).toJavaList(EpgBean.class));
        }
    }
}
