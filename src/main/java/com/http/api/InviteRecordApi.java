/*
 * Describes the invite records request, which takes no parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class InviteRecordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/invite/records";
    }

    /**
     * One invite record; create_time stays the raw string from the response, and nothing here
     * parses it as a date.
     */
    public static class Bean {
        private String nickname;
        private String create_time;
        private String pic;

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPic() {
            return pic;
        }
    }
}
