package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.FeedIdentity;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDaoImpl implements CategoryDao, EntrySource {
  public final f.y.h_2 __db;
  public final f.y.c<FeedIdentity> __insertionAdapterOfFeedIdentity;
  public final f.y.m_2 __preparedStmtOfDeleteAll;

  public CategoryDaoImpl(f.y.h_2 __db) {
    this.__db = __db;
    __insertionAdapterOfFeedIdentity = new f.y.c(__db) {
      @Override public String b() {
        // nullif turns a bound 0 into NULL, so 0 is never stored as the key. OR REPLACE overwrites
        // a row with the same key.
        return "INSERT OR REPLACE INTO `category` (`id`,`title`) VALUES (nullif(?, 0),?)";
      }

      @Override public void d(f.a0.a.f.f_2 stmt, Object item) {
        final FeedIdentity value = (FeedIdentity) item;
        // Slot 1 takes feedId as the category id, and a null name is bound as NULL.
        stmt.e.bindLong(1, value.feedId);
        if (value.name== null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.name);
        }
      }
    };
    __preparedStmtOfDeleteAll = new f.y.m_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
  }

  /** Inserts the category and returns its row id. */
  public long insert(FeedIdentity category) {
    return __db.runInTransaction(() -> __insertionAdapterOfFeedIdentity.insertAndReturnId(category));
  }

  public void deleteAll() {
    DaoQueries.run(__db, __preparedStmtOfDeleteAll);
  }

  public List<FeedIdentity> getAll() {
    return read(DaoQueries.query(__db, "SELECT id, title FROM category ORDER BY id"));
  }

  public FeedIdentity getById(int id) {
    List<FeedIdentity> categories = read(DaoQueries.query(__db, "SELECT id, title FROM category WHERE id = ?", id));
    return categories.isEmpty() ? null : categories.get(0);
  }

  private static List<FeedIdentity> read(Cursor cursor) {
    try {
      List<FeedIdentity> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        FeedIdentity category = new FeedIdentity();
        category.feedId = cursor.getInt(0);
        category.name = cursor.getString(1);
        result.add(category);
      }
      return result;
    } finally {
      cursor.close();
    }
  }
}
