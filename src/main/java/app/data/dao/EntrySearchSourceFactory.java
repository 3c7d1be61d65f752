package app.data.dao;

import h.a.a.j.model.EntryInfo;

public class EntrySearchSourceFactory extends f.v.e_2.a<Integer, EntryInfo> {
  public final EntrySearchDaoImpl dao;
  public final f.y.j_2 query;

  public EntrySearchSourceFactory(EntrySearchDaoImpl dao, f.y.j_2 query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Each call returns a new EntrySearchMapper over the same query, naming only the entry_search
   * table.
   */
  @Override
  public f.v.e_2 a() {
    return new EntrySearchMapper(this, dao.__db, query, false,
        new String[]{"entry_search"});
  }
}
