/*
 * Read-only system configuration parsed from the init response. Every value arrives as a string,
 * flags included, so callers compare text rather than booleans or numbers.
 */
package com.http.apibean;

public class SysConf {
    private String p2p_config_str;
    private String cloud_share;
    /**
     * The main API host; host_main_backup keeps a second host string alongside it.
     */
    private String host_main;
    private String host_main_backup;
    private String hide_share;
    private String show_beian;
    private String beian_name;
    private String beian_number;

    public String getP2p_config_str() {
        return p2p_config_str;
    }

    public String getCloud_share() {
        return cloud_share;
    }

    public String getHost_main() {
        return host_main;
    }

    public String getHost_main_backup() {
        return host_main_backup;
    }

    public String getHide_share() {
        return hide_share;
    }

    public String getShow_beian() {
        return show_beian;
    }

    public String getBeian_name() {
        return beian_name;
    }

    public String getBeian_number() {
        return beian_number;
    }
}
