package app.data.dao;

import h.a.a.j.model.Entry;
import f.v.e_2;
import f.y.j_2;

public class EntryDataSourceFactory extends e_2.a<Integer, Entry> {
  public final EntryDaoImpl appDatabase;
  public final j_2 roomDatabase;

  public EntryDataSourceFactory(EntryDaoImpl appDatabase, j_2 roomDatabase) {
    this.appDatabase = appDatabase;
    this.roomDatabase = roomDatabase;
  }

  @Override
  public e_2<Integer, Entry> a() {
    // A new mapper on every call, over the shared database, naming only the entries table.
    return new EntryCursorMapper2(this, appDatabase.__db, roomDatabase, false, "entries");
  }
}
