/*
 * Creates an EntryFtsSearchCursorMapper on each create() call and passes it the one stored query.
 * The source watches entries and entries_fts, so writes to either table invalidate it and lead to
 * another create().
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntryFtsSearchDataSourceFactory extends DataSource.Factory<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntryFtsSearchDataSourceFactory(EntryDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, Entry> create() {
    return new EntryFtsSearchCursorMapper(this, dao.__db, query, false, "entries", "entries_fts");
  }
}
