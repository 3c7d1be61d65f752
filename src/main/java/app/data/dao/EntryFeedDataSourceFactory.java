package app.data.dao;

import h.a.a.j.model.Entry;
import f.v.e_2;
import f.y.j_2;

public class EntryFeedDataSourceFactory extends e_2.a<Integer, Entry> {
  public final EntryDaoImpl appDatabase;
  public final j_2 roomDatabase;

  public EntryFeedDataSourceFactory(EntryDaoImpl appDatabase, j_2 roomDatabase) {
    this.appDatabase = appDatabase;
    this.roomDatabase = roomDatabase;
  }

  @Override
  public e_2<Integer, Entry> a() {
    // Names both the entries and feed tables, whereas EntryDataSourceFactory names only entries.
    return new EntryFeedCursorMapper(this, appDatabase.__db, roomDatabase, false, "entries", "feed");
  }
}
