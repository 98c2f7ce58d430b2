/*
 * Plain data holder for one channel: numeric ids, a level, a search string and a playback flag,
 * plus nested beans for the name, the logo's small and big image URLs, and a list of sources. Each
 * source carries an address and its own subtitle tracks. Fields are public and are read through
 * getters or set directly, as the tests do with logo.image.small and sources.get(0).address.
 */
package org.bitspark.android.beans;

import java.util.ArrayList;
import java.util.List;

public class ChannelBean {
    public int chid;
    public int sid;
    public int epgSameAs;
    public int level;
    /**
     * Strings, nested beans and lists start as empty values, so a freshly built bean returns no
     * null from its getters except those of SourcesBean and SubtitlesBean.
     */
    public String search = "";
    public boolean hasPlayBack;
    public NameBean name = new NameBean();
    public LogoBean logo = new LogoBean();
    /**
     * Starts empty, so new ChannelBean() has no sources; PlaybackTest plays such a bean and
     * expects nothing to be played.
     */
    public List<SourcesBean> sources = new ArrayList<>();

    public int getChid() {
        return chid;
    }

    public int getSid() {
        return sid;
    }

    public int getEpgSameAs() {
        return epgSameAs;
    }

    public int getLevel() {
        return level;
    }

    public String getSearch() {
        return search;
    }

    public boolean isHasPlayBack() {
        return hasPlayBack;
    }

    public NameBean getName() {
        return name;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public static class NameBean {
        public String init = "";

        public String getInit() {
            return init;
        }
    }

    public static class LogoBean {
        public ImageBean image = new ImageBean();

        public ImageBean getImage() {
            return image;
        }
    }

    public static class ImageBean {
        public String small = "";
        public String big = "";

        public String getSmall() {
            return small;
        }

        public String getBig() {
            return big;
        }
    }

    public static class SourcesBean {
        /**
         * Unlike the outer bean's strings, subTitle and address start as null and must be filled
         * in before a source is usable.
         */
        public String subTitle;
        public String address;
        public List<SubtitlesBean> subtitles = new ArrayList<>();

        public String getSubTitle() {
            return subTitle;
        }

        public String getAddress() {
            return address;
        }

        public static class SubtitlesBean {
            public String code;
            public String type;
            public String url;

            public String getCode() {
                return code;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
