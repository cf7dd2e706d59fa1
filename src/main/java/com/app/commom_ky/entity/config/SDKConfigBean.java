/*
 * Server configuration in one class that is both envelope and payload: getData returns the nested
 * SDKConfigBean whose fields hold the settings. Flags come in mixed types, an int for SW_PROTOOL,
 * a boolean for game_share_page and "1"/"0" strings elsewhere, so each is tested its own way. The
 * nested FloatPanel and SupportLoginBean describe the float ball entries and the login platforms
 * offered.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/** SDK configuration from the server; the response's data has the same shape. */
public class SDKConfigBean extends BaseApiResponse {
    private SDKConfigBean data;
    private int SW_PROTOOL; // 1 = the protocol agreement comes before the first login
    private boolean game_share_page;
    private String game_share_page_url;
    /**
     * The three protocol fields are text as the server sends it; nothing here checks or parses
     * them.
     */
    private String game_protocol;
    private String user_protocol;
    private String subscribe_protocol;
    /**
     * One entry per login platform; like every field here, it is null when never set, since Java
     * gives object fields no other default.
     */
    private List<SupportLoginBean> support_login;
    private String upgrade; // "1" = guests are asked to upgrade their account
    private FloatPanel float_panel;

    @Override
    public SDKConfigBean getData() {
        return data;
    }

    public int getSW_PROTOOL() {
        return SW_PROTOOL;
    }

    public boolean isGame_share_page() {
        return game_share_page;
    }

    public String getGame_share_page_url() {
        return game_share_page_url;
    }

    public String getGame_protocol() {
        return game_protocol;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    public String getSubscribe_protocol() {
        return subscribe_protocol;
    }

    public List<SupportLoginBean> getSupport_login() {
        return support_login;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public FloatPanel getFloat_panel() {
        return float_panel;
    }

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
