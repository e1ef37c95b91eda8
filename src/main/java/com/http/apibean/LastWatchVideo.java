/*
 * Immutable record of the last watched video: a name, a long watch time and the video id, all set
 * once in the constructor.
 */
package com.http.apibean;

public class LastWatchVideo {
    private String name;
    private long watchTime;
    private int vodId;

    public LastWatchVideo(String name, long watchTime, int vodId) {
        this.name = name;
        this.watchTime = watchTime;
        this.vodId = vodId;
    }

    public String getName() {
        return name;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public int getVodId() {
        return vodId;
    }
}
