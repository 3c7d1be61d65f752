/*
 * On each create call, builds a new YoutubeVideoCursorMapper over the DAO's database and the
 * stored query. It also passes the youtube_video and youtube_type table names.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.YoutubeVideo;

public class YoutubeVideoFactory extends DataSource.Factory<Integer, YoutubeVideo> {

    public final YoutubeVideoDaoImpl dao;
    public final RoomSQLiteQuery query;

    public YoutubeVideoFactory(YoutubeVideoDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public DataSource<Integer, YoutubeVideo> create() {
        // Each call returns a new object, so invalidating one source does not reuse it.
        return new YoutubeVideoCursorMapper(this, dao._db, query, false,
                                            "youtube_video", "youtube_type");
    }
}
