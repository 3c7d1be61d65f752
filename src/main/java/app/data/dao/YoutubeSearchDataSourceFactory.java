package app.data.dao;

import h.a.a.j.model.YoutubeSearch;
import f.v.e_2;
import f.y.j_2;

public class YoutubeSearchDataSourceFactory extends e_2.a<Integer, YoutubeSearch> {
  public final YoutubeSearchDaoImpl searchDao;
  public final j_2 roomDatabase;

  public YoutubeSearchDataSourceFactory(YoutubeSearchDaoImpl searchDao, j_2 roomDatabase) {
    this.searchDao = searchDao;
    this.roomDatabase = roomDatabase;
  }

  @Override
  public e_2<Integer, YoutubeSearch> a() {
    // A new mapper on every call, using the DAO's own database and the youtube_search table name.
    // Nothing is kept between calls.
    return new YoutubeSearchCursorMapper(this, searchDao._db, roomDatabase, false, "youtube_search");
  }
}
