package h.a.a.j.model;

/**
 * A row of the category table: feedId is the category id, name its title.
 */
public class FeedIdentity {
    public int feedId;
    public String name;
}
