/*
 * Mutable pair of a search keyword and a long time value, with a plain getter and setter for each.
 */
package com.other.xgltable;

public class XgloSearchHistoryEntity {
    private String keyword;
    private long time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
