package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import h.a.a.j.model.Entry;

public class EntryDataSourceFactory2 extends DataSource.Factory<Integer, Entry> {

    public final EntryDaoImpl dao;
    public final RoomSQLiteQuery query;

    public EntryDataSourceFactory2(EntryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public DataSource<Integer, Entry> create() {
        // Each call returns a new source reading dao's query over the entries table only.
        return new EntryDataSource(this, dao.__db, query, false, "entries");
    }
}
