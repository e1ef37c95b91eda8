/*
 * A named block of videos as parsed from a response: a name string and its list of VideoEntity
 * items.
 */
package com.http.apibean;

import java.util.List;

public class BlockBean {
    private String block_name;
    private List<VideoEntity> vod_list;

    public String getBlock_name() {
        return block_name;
    }

    public List<VideoEntity> getVod_list() {
        return vod_list;
    }
}
