/*
 * Stores and reads rows of the category table as FeedIdentity objects, each an id and a title. The
 * constructor builds one insertion adapter and one shared delete statement, both bound to the same
 * RoomDatabase. insert, deleteAll, getAll and getById then run through that database. Both query
 * methods hand their cursor to read, which maps columns by position and closes the cursor.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import h.a.a.j.model.FeedIdentity;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDaoImpl implements CategoryDao, EntrySource {
  /**
   * Database that the adapter and statement run against; deleteAll and both getters also pass it
   * to DaoQueries.
   */
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<FeedIdentity> __insertionAdapterOfFeedIdentity;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfFeedIdentity = new EntityInsertionAdapter<FeedIdentity>(__db) {
      @Override public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0. With OR REPLACE, a row whose key
        // clashes with an existing row replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `category` (`id`,`title`) VALUES (nullif(?, 0),?)";
      }

      @Override public void bind(SupportSQLiteStatement stmt, FeedIdentity value) {
        // Slot 1 takes the category id, and a null name is bound as NULL.
        stmt.bindLong(1, value.id);
        if (value.name== null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
    __preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM category";
      }
    };
  }

  /** Inserts the category and returns its row id. */
  public long insert(FeedIdentity category) {
    // insertAndReturnId yields the SQLite rowid of the written row, and runInTransaction hands
    // that value back to the caller.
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
    // When no row has the id, the list is empty and null is returned; otherwise the first mapped
    // row is returned.
    return categories.isEmpty() ? null : categories.get(0);
  }

  private static List<FeedIdentity> read(Cursor cursor) {
    try {
      // Sized to the cursor's row count, so the list does not grow while it fills. Columns are
      // read by position, so both SELECTs must list id before title.
      List<FeedIdentity> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        FeedIdentity category = new FeedIdentity();
        category.id = cursor.getInt(0);
        category.name = cursor.getString(1);
        result.add(category);
      }
      return result;
    } finally {
      // Closed in finally, so the cursor is released even when a read throws.
      cursor.close();
    }
  }
}
