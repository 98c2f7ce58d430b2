/*
 * Keeps each channel's programmes and finds the one airing now by the server's clock.
 */
package data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bitspark.android.beans.EpgBeans.EpgBean;

import config.AppConfig;

public class EpgFormatter {
    // chid -> its programmes
    public static Map<Integer, List<EpgBean>> epgs = new HashMap<>();

    // the programme on now, "" if none
    public static String format(int chid) {
        List<EpgBean> list = epgs.get(chid);
        long now = System.currentTimeMillis() + AppConfig.timeOffset;
        if (list != null) {
            for (EpgBean epg : list) {
                // The start is inclusive and the end exclusive, so at a change-over the next
                // programme wins; the first match in list order is returned.
                if (epg.getTime() <= now && now < epg.getEndTime()) {
                    return epg.getName();
                }
            }
        }
        return "";
    }
}
