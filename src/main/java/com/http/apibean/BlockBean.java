package com.http.apibean;

import java.util.List;

/**
 * One hot-rank block: its name and its videos.
 */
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
