package h.a.a.j.model;

/**
 * A row of the category table: id is the category id, name its title.
 */
public class FeedIdentity {
    public int id;
    /**
     * The tests compare categories by this name, in the order read.
     */
    public String name;
}
