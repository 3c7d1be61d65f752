package app.data.dao;

import h.a.a.j.model.Entry;
import f.v.e_2;
import f.y.j_2;

public class EntryFtsDataSourceFactory extends e_2.a<Integer, Entry> {
  public final EntryDaoImpl appDatabase;
  public final j_2 roomDatabase;

  public EntryFtsDataSourceFactory(EntryDaoImpl appDatabase, j_2 roomDatabase) {
    this.appDatabase = appDatabase;
    this.roomDatabase = roomDatabase;
  }

  @Override
  public e_2<Integer, Entry> a() {
    // Names entries and entries_fts, the same tables as EntryFtsSearchDataSourceFactory, but
    // builds EntryFtsCursorMapper.
    return new EntryFtsCursorMapper(this, appDatabase.__db, roomDatabase, false, "entries", "entries_fts");
  }
}
