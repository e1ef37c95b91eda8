/*
 * Describes the app init request, which sends no parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

import com.http.apibean.SysConf;
import com.http.apibean.UserInfo;

public final class AppInitApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/app/init";
    }

    /**
     * Parsed init response holding system configuration and the current user's info; either stays
     * null when the response omits it.
     */
    public static class Bean {
        private SysConf sys_conf;
        private UserInfo user_info;

        public SysConf getSys_conf() {
            return sys_conf;
        }

        public UserInfo getUser_info() {
            return user_info;
        }
    }
}
