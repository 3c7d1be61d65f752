/*
 * Builds a new EntryCursorMapper2 on each create() call, and every instance reuses the same query.
 * Only the entries table is watched, so a write there invalidates the current source.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntryDataSourceFactory extends DataSource.Factory<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntryDataSourceFactory(EntryDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, Entry> create() {
    return new EntryCursorMapper2(this, dao.__db, query, false, "entries");
  }
}
