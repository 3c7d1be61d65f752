/*
 * Paging factory holding one query. Each create returns a new EntryMapper over it that watches
 * only the entries table, so a fresh source can replace an invalidated one.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntrySourceFactory extends DataSource.Factory<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final RoomSQLiteQuery query;

  public EntrySourceFactory(EntryDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public DataSource<Integer, Entry> create() {
    return new EntryMapper(this, dao.__db, query, false,
        new String[]{"entries"});
  }
}
