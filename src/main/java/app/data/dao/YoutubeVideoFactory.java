package app.data.dao;

import h.a.a.j.model.YoutubeVideo;

import f.v.e_2;
import f.y.j_2;

/**
 * Produces paged YoutubeVideo sources over the youtube_video and youtube_type tables.
 */
public class YoutubeVideoFactory extends e_2.a<Integer, YoutubeVideo> {

    public final YoutubeVideoDaoImpl cache;
    public final j_2 database;

    public YoutubeVideoFactory(YoutubeVideoDaoImpl cache, j_2 database) {
        this.cache = cache;
        this.database = database;
    }

    @Override
    public e_2<Integer, YoutubeVideo> a() {
        // Each call builds a new instance, naming both tables alongside the query.
        return new YoutubeVideoCursorMapper(this, cache._db, database, false,
                                            "youtube_video", "youtube_type");
    }
}
