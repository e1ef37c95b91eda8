package com.http.apibean;

/**
 * A video. type_id: 1 电影, 2 电视剧, 3 综艺, 4 动漫. vod_serial is the last episode out,
 * vod_total the planned count, vod_isend 1 once finished.
 */
public class VideoEntity {
    private int vod_id;
    private String title;
    private String pic;
    private int type_id;
    private int vod_serial;
    private int vod_total;
    private int vod_isend;
    private transient boolean checked;

    public int getVod_id() {
        return vod_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getType_id() {
        return type_id;
    }

    public int getVod_serial() {
        return vod_serial;
    }

    public int getVod_total() {
        return vod_total;
    }

    public int getVod_isend() {
        return vod_isend;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
