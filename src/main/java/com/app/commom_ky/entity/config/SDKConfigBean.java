package com.app.commom_ky.entity.config;

import java.util.List;

/** SDK configuration; only the nested parts are used. */
public class SDKConfigBean {

    /** Float ball panel. */
    public static class FloatPanel {
        private String display; // "0" = hidden
        private List<Floatitems> items;

        public String getDisplay() {
            return display;
        }

        public List<Floatitems> getItems() {
            return items;
        }

        /** One panel entry; id "1".."6", display "1" = shown. */
        public static class Floatitems {
            private String id;
            private String display;
            private String icon;
            private String name;
            private String url;

            public String getId() {
                return id;
            }

            public String getDisplay() {
                return display;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /** A supported login platform, e.g. type "google", "facebook". */
    public static class SupportLoginBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
