package app.data.dao;

import h.a.a.j.model.Entry;

public class EntryJoinSourceFactory extends f.v.e_2.a<Integer, Entry> {
  public final EntryDaoImpl dao;
  public final f.y.j_2 query;

  public EntryJoinSourceFactory(EntryDaoImpl dao, f.y.j_2 query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Each call builds a fresh mapper over the same query, naming the entries and feed tables.
   */
  @Override
  public f.v.e_2 a() {
    return new EntryJoinMapper(this, dao.__db, query, false,
        new String[]{"entries", "feed"});
  }
}
