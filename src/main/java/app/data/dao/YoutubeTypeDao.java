package app.data.dao;

/**
 * Declares no methods; YoutubeTypeDaoImpl's insertAll is not part of this interface.
 */
public interface YoutubeTypeDao {
}
