/*
 * Creates an EntryFeedCursorMapper on each create() call. The data source watches both entries and
 * feed, so a write to either table invalidates it, and paging then asks this factory for a new one
 * bound to the same query.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntryFeedDataSourceFactory extends DataSource.Factory<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntryFeedDataSourceFactory(EntryDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, Entry> create() {
    return new EntryFeedCursorMapper(this, dao.__db, query, false, "entries", "feed");
  }
}
