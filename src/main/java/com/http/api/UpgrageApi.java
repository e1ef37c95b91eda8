/*
 * Describes the app upgrade request, which sends no parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class UpgrageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/app/upgrade";
    }

    /**
     * Upgrade info. UpdateChecker offers the upgrade only when version_code is greater than the
     * installed version code, then shows version_name and content and passes on download_url.
     */
    public static class Bean {
        private int version_code;
        private String version_name;
        private String download_url;
        private String content;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getContent() {
            return content;
        }
    }
}
