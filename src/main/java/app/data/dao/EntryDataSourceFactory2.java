package app.data.dao;

import h.a.a.j.model.Entry;

import f.v.e_2;
import f.y.j_2;

public class EntryDataSourceFactory2 extends e_2.a<Integer, Entry> {

    public final EntryDaoImpl cache;
    public final j_2 database;

    public EntryDataSourceFactory2(EntryDaoImpl cache, j_2 database) {
        this.cache = cache;
        this.database = database;
    }

    @Override
    public e_2<Integer, Entry> a() {
        // Each call returns a new source reading cache's query over the entries table only.
        return new EntryDataSource(this, cache.__db, database, false, "entries");
    }
}
