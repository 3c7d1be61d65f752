package h.a.a.j.model;

/**
 * A row of the entry_search table: an article found by the article search. It has the columns of
 * an entry.
 */
public class EntryInfo extends Entry {

    public EntryInfo() {
    }

    /**
     * Same arguments in the same order as Entry's constructor; id stays 0.
     */
    public EntryInfo(int feedId, String title, String author, String date, long dateMillis, String url,
                     String thumbUrl, String content, String excerpt, int isUnread, int isRecentRead,
                     int isBookmarked) {
        super(feedId, title, author, date, dateMillis, url, thumbUrl, content, excerpt, isUnread,
                isRecentRead, isBookmarked);
    }
}
