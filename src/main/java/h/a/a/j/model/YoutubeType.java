package h.a.a.j.model;

/**
 * A row of the youtube_type table: a YouTube channel (isChannel = 1) or playlist shown as a tab.
 */
public class YoutubeType {
    public int id;
    public String uniqueId;
    public String title;
    /**
     * The tests expect the first seeded type to have 1 here.
     */
    public int isChannel;
    /**
     * Tab position; the second seeded type has 1.
     */
    public int orderNum;
}
