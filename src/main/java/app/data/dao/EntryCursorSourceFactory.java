/*
 * Paging factory holding one query. Each create returns a new EntryCursorMapper over it that
 * watches only the entries table; the pager calls create again after invalidation.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntryCursorSourceFactory extends DataSource.Factory<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntryCursorSourceFactory(EntryDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, Entry> create() {
    return new EntryCursorMapper(this, dao.__db, query, false,
        new String[]{"entries"});
  }
}
