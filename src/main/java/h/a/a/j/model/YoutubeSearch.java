/*
 * Holds one video search result, with every field set by the single constructor. The date is kept
 * both as display text and as milliseconds, and duration and views are kept as strings.
 */
package h.a.a.j.model;

/**
 * A row of the youtube_search table: a video found by the YouTube search.
 */
public class YoutubeSearch {
    public String videoId;
    public String title;
    public String channel;
    public String date;
    public long dateMillis;
    public String duration;
    public String views;
    public String thumbUrl;

    public YoutubeSearch(String videoId, String title, String channel, String date, long dateMillis,
                         String duration, String views, String thumbUrl) {
        this.videoId = videoId;
        this.title = title;
        this.channel = channel;
        this.date = date;
        this.dateMillis = dateMillis;
        this.duration = duration;
        this.views = views;
        this.thumbUrl = thumbUrl;
    }
}
