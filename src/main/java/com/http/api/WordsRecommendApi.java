/*
 * Describes the recommended search words request, which takes no parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class WordsRecommendApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/search/words";
    }

    /**
     * One recommended entry: the display strings mark, title and word, plus an int vod_id.
     */
    public static class Bean {
        private String mark;
        private String title;
        private String word;
        private int vod_id;

        public String getMark() {
            return mark;
        }

        public String getTitle() {
            return title;
        }

        public String getWord() {
            return word;
        }

        public int getVod_id() {
            return vod_id;
        }
    }
}
