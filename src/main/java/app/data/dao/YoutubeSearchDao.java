package app.data.dao;

/**
 * Declares no members. YoutubeSearchDaoImpl is its implementation here.
 */
public interface YoutubeSearchDao {
}
