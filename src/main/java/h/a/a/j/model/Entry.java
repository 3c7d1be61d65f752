/*
 * Mutable holder for one stored entry. The no-argument constructor suits filling fields one by
 * one, and the full constructor builds a new row without an id.
 */
package h.a.a.j.model;

/**
 * A row of the entries table.
 */
public class Entry {
    public int id;
    public int feedId;
    public String title;
    public String author;
    public String date;
    public long dateMillis;
    public String url;
    public String thumbUrl;
    public String content;
    public String excerpt;
    /**
     * The three flags are ints used as booleans; the tests use 1 for set and 0 for clear.
     */
    public int isUnread;
    public int isRecentRead;
    public int isBookmarked;

    public Entry() {
    }

    /**
     * Leaves id at 0. The tests take the new id from insertEntry's return value instead.
     */
    public Entry(int feedId, String title, String author, String date, long dateMillis, String url,
                 String thumbUrl, String content, String excerpt, int isUnread, int isRecentRead,
                 int isBookmarked) {
        this.feedId = feedId;
        this.title = title;
        this.author = author;
        this.date = date;
        this.dateMillis = dateMillis;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.content = content;
        this.excerpt = excerpt;
        this.isUnread = isUnread;
        this.isRecentRead = isRecentRead;
        this.isBookmarked = isBookmarked;
    }
}
