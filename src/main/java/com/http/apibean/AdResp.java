/*
 * Holds an ad list response as parsed beans; each AdBean pairs a position string with SDK
 * identifiers, an image URL and jump fields.
 */
package com.http.apibean;

import java.util.List;

public class AdResp {
    /**
     * Stays null when the response has no ad_list, so callers must check before iterating.
     */
    private List<AdBean> ad_list;

    public List<AdBean> getAd_list() {
        return ad_list;
    }

    /**
     * One ad entry. It has getters only, so its values come solely from parsing.
     */
    public static class AdBean {
        private String position;
        private int sdk_id;
        private int sdk_type;
        private String pos_id;
        private String img_url;
        private int jump_id;
        private String jump_url;

        public String getPosition() {
            return position;
        }

        public int getSdk_id() {
            return sdk_id;
        }

        public int getSdk_type() {
            return sdk_type;
        }

        public String getPos_id() {
            return pos_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getJump_id() {
            return jump_id;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
