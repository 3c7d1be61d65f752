package h.a.a.j.model;

/**
 * A row of the feed table; each field is stored in the column of the same name.
 */
public class EntryDraft {
    public int id;
    public int categoryId;
    public String title;
    public String feedUrl;
    public String siteUrl;
    public String googleBlogId;
    /**
     * The three is* fields are int flags, stored as the table columns are.
     */
    public int isJson;
    public int isGoogleJson;
    public int isWordpressJson;
}
