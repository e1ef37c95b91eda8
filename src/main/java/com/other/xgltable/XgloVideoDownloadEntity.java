/*
 * Mutable record of one video download: id, names, current and original URLs, type, cover,
 * position and total. It is Serializable, so a whole record can be passed or stored as one Java
 * object.
 */
package com.other.xgltable;

import java.io.Serializable;

public class XgloVideoDownloadEntity implements Serializable {
    private int id;
    private String name;
    private String complete_name;
    private String url;
    private String orginal_url;
    private int videoType;
    /**
     * coverUrl, video_position and total have getters but no setters. Outside this class they can
     * be filled only by field-level means such as deserialization.
     */
    private String coverUrl;
    private int video_position;
    private int total;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComplete_name() {
        return complete_name;
    }

    public void setComplete_name(String complete_name) {
        this.complete_name = complete_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrginal_url() {
        return orginal_url;
    }

    public void setOrginal_url(String orginal_url) {
        this.orginal_url = orginal_url;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getVideo_position() {
        return video_position;
    }

    public int getTotal() {
        return total;
    }
}
