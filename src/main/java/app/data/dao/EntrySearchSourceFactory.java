/*
 * Paging factory for one query on entry_search. Each create returns a new EntrySearchMapper that
 * watches only that table, which the pager calls for again after invalidation.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.EntryInfo;

public class EntrySearchSourceFactory extends DataSource.Factory<Integer, EntryInfo> {
  public final EntrySearchDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntrySearchSourceFactory(EntrySearchDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, EntryInfo> create() {
    return new EntrySearchMapper(this, dao.__db, query, false,
        new String[]{"entry_search"});
  }
}
