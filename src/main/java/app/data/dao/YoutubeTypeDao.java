package app.data.dao;

/**
 * Declares no methods; YoutubeTypeDaoImpl's insertAndReturnIds is not part of this interface.
 */
public interface YoutubeTypeDao {
}
