/*
 * Paging factory for one query. Each create returns a new EntryJoinMapper over the entries and
 * feed tables, so the pager can rebuild a source after invalidation.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntryJoinSourceFactory extends DataSource.Factory<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntryJoinSourceFactory(EntryDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, Entry> create() {
    return new EntryJoinMapper(this, dao.__db, query, false,
        new String[]{"entries", "feed"});
  }
}
