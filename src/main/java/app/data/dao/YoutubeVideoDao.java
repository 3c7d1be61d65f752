/*
 * Declares no methods, so YoutubeVideoDaoImpl adds each operation itself.
 */
package app.data.dao;

public interface YoutubeVideoDao {
}
