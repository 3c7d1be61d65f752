/*
 * Creates a YoutubeSearchCursorMapper on each create() call, reusing the one query and taking the
 * database from searchDao. The source watches youtube_search, so an insert or deleteAll through
 * YoutubeSearchDaoImpl invalidates it and paging then asks for a new one.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.YoutubeSearch;

public class YoutubeSearchDataSourceFactory extends DataSource.Factory<Integer, YoutubeSearch> {
  public final YoutubeSearchDaoImpl searchDao;
  public final RoomSQLiteQuery query;

  public YoutubeSearchDataSourceFactory(YoutubeSearchDaoImpl searchDao, RoomSQLiteQuery query) {
    this.searchDao = searchDao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, YoutubeSearch> create() {
    return new YoutubeSearchCursorMapper(this, searchDao._db, query, false, "youtube_search");
  }
}
