package h.a.a.j.model;

/**
 * A row of the feed table. The column each field is stored in: feedId = category_id, url = feed_url,
 * date = site_url, content = google_blog_id, recentRead = is_json, unread = is_google_json,
 * bookmarked = is_wordpress_json.
 */
public class EntryDraft {
    public int id;
    public int feedId;
    public String title;
    public String url;
    public String date;
    public String content;
    public int recentRead;
    public int unread;
    public int bookmarked;
}
