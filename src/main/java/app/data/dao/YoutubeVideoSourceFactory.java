package app.data.dao;

import h.a.a.j.model.YoutubeVideo;

import f.v.e_2;
import f.y.j_2;

public class YoutubeVideoSourceFactory extends e_2.a<Integer, YoutubeVideo> {

    public final YoutubeVideoDaoImpl cache;
    public final j_2 db;

    public YoutubeVideoSourceFactory(YoutubeVideoDaoImpl cache, j_2 db) {
        this.cache = cache;
        this.db = db;
    }

    @Override
    public e_2<Integer, YoutubeVideo> a() {
        // A new instance is built on every call, with both youtube tables named.
        return new YoutubeVideoDataSource(this, cache._db, db, false,
                                          "youtube_video",
                                          "youtube_type");
    }
}
