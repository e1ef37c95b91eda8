/*
 * Describes the app switch request, which sends no parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class SwitchApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/app/switch";
    }

    /**
     * One switch: a string id with its int status, both read-only after parsing.
     */
    public static class Bean {
        private String id;
        private int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }
}
