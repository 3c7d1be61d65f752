package app.data.dao;

import h.a.a.j.model.Entry;

public class EntrySourceFactory extends f.v.e_2.a<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final f.y.j_2 query;

  public EntrySourceFactory(EntryDaoImpl dao, f.y.j_2 query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Each call returns a new EntryMapper over the same query, naming only the entries table.
   */
  @Override
  public f.v.e_2 a() {
    return new EntryMapper(this, dao.__db, query, false,
        new String[]{"entries"});
  }
}
