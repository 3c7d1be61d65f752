/*
 * Holds a DAO and a prepared query, and builds a new YoutubeVideoDataSource each time paging asks
 * for one. Both are fixed at construction, so every source it makes pages the same query.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.YoutubeVideo;

public class YoutubeVideoSourceFactory extends DataSource.Factory<Integer, YoutubeVideo> {

    public final YoutubeVideoDaoImpl dao;
    public final RoomSQLiteQuery query;

    public YoutubeVideoSourceFactory(YoutubeVideoDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public DataSource<Integer, YoutubeVideo> create() {
        // Both table names are passed so that writes to youtube_video or to youtube_type
        // invalidate the current source, which leads to create being called again.
        return new YoutubeVideoDataSource(this, dao._db, query, false,
                                          "youtube_video",
                                          "youtube_type");
    }
}
