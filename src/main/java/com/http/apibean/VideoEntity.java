/*
 * Video item parsed from responses, plus one local checked flag held only in memory.
 */
package com.http.apibean;

public class VideoEntity {
    private int vod_id;
    private String title;
    private String pic;
    private int vod_serial;
    private int vod_total;
    private int vod_isend;
    /**
     * Because the field is transient, Gson neither reads nor writes it, so it starts false after
     * every parse and never appears in serialized JSON.
     */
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
