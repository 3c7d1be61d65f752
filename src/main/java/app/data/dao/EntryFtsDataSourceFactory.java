/*
 * Creates an EntryFtsCursorMapper on each create() call, always with the one query it holds. The
 * entries and entries_fts tables are both watched, so a write to either of them invalidates the
 * source.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntryFtsDataSourceFactory extends DataSource.Factory<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntryFtsDataSourceFactory(EntryDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, Entry> create() {
    return new EntryFtsCursorMapper(this, dao.__db, query, false, "entries", "entries_fts");
  }
}
