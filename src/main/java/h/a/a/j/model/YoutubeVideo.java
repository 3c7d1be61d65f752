package h.a.a.j.model;

/**
 * A row of the youtube_video table: a video of the channel or playlist typeId.
 */
public class YoutubeVideo {
    public int id;
    /**
     * The id of the YoutubeType row the video belongs to.
     */
    public int typeId;
    public String videoId;
    public String title;
    public String channel;
    public String date;
    public long dateMillis;
    public String duration;
    public String views;
    public String thumbUrl;
}
