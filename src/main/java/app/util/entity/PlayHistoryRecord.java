/*
 * Plain holder for one play-history entry. Each field matches a column of the play_history table
 * that PlayHistoryManager writes, and the class has getters and setters and no logic.
 */
package app.util.entity;

public class PlayHistoryRecord {
    /**
     * Primary key in play_history, so saving a record with an existing id replaces that row.
     */
    private int id;
    private String name;
    private String coverUrl;
    private String source;
    private int videoType;
    private String url;
    /**
     * The long fields map to INTEGER columns; an SQLite INTEGER holds up to 64 bits, so no value
     * is cut.
     */
    private long time;
    private int position;
    /**
     * Saved to the table and also, with name and id, to the last-watched object that
     * PlayHistoryManager stores.
     */
    private long currentPosition;
    private long duration;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
