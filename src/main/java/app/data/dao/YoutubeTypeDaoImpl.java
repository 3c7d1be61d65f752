/*
 * Stores youtube_type rows and reads them back, either all of them ordered by order_num or one by
 * unique_id. Writes go through adapters and a delete statement compiled once at construction.
 * Reads run a fixed SELECT through DaoQueries.query, and read maps the cursor by column position.
 * insertAll manages its own transaction and refuses the main thread, while update relies on
 * runInTransaction.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import h.a.a.j.model.YoutubeType;

import java.util.ArrayList;
import java.util.List;

public final class YoutubeTypeDaoImpl implements YoutubeTypeDao {
  public final RoomDatabase _db;

  public final EntityInsertionAdapter<YoutubeType> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<YoutubeType> updateAdapter;

  public final SharedSQLiteStatement clearStatement;

  public YoutubeTypeDaoImpl(RoomDatabase _db) {
    this._db = _db;
    this.insertionAdapter = new EntityInsertionAdapter<YoutubeType>(_db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id is still 0 is inserted
        // without an explicit id. An id of 7 is written as 7. Under OR REPLACE, a row that clashes
        // on a constraint is replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `youtube_type` (`id`,`unique_id`,`title`,`is_channel`,`order_num`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeType value) {
        // Placeholders 1 to 5 follow the column list. The ints are always bound, and the two
        // Strings become NULL when they are null.
        stmt.bindLong(1, value.id);
        if (value.uniqueId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uniqueId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        stmt.bindLong(4, value.isChannel);
        stmt.bindLong(5, value.orderNum);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<YoutubeType>(_db) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the WHERE id. Because value.id fills both id slots, this update
        // cannot move a row to a new id. With OR ABORT, a constraint clash fails the statement.
        return "UPDATE OR ABORT `youtube_type` SET `id` = ?,`unique_id` = ?,`title` = ?,`is_channel` = ?,`order_num` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeType value) {
        stmt.bindLong(1, value.id);
        if (value.uniqueId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uniqueId);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        stmt.bindLong(4, value.isChannel);
        stmt.bindLong(5, value.orderNum);
        // Binds the same id as placeholder 1, so the row is matched on the id it already holds.
        stmt.bindLong(6, value.id);
      }
    };
    this.clearStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        return "DELETE FROM youtube_type";
      }
    };
  }

  /**
   * _db.setTransactionSuccessful() runs only after the insert returns. _db.endTransaction() in
   * finally runs on every path, including when the insert throws.
   */
  public long[] insertAll(final List<YoutubeType> videos) {
    // Throws when called on the main thread, unless the database allows main-thread queries. The
    // check runs before the transaction begins.
    this._db.assertNotMainThread();
    this._db.beginTransaction();
    try {
      // Returns one row id per list element, in list order. If any insert throws,
      // setTransactionSuccessful is skipped and the whole batch is rolled back.
      long[] _result = this.insertionAdapter.insertAndReturnIdsArray(videos);
      this._db.setTransactionSuccessful();
      return _result;
    } finally {
      this._db.endTransaction();
    }
  }

  public void update(YoutubeType type) {
    // handle counts the matching rows, but the count is discarded. An object whose id matches no
    // row changes nothing and gives the caller no sign of it.
    _db.runInTransaction(() -> updateAdapter.handle(type));
  }

  public void deleteAll() {
    DaoQueries.run(_db, clearStatement);
  }

  public List<YoutubeType> getAll() {
    // Rows with equal order_num values come back in no fixed relative order.
    return read(DaoQueries.query(_db, "SELECT id, unique_id, title, is_channel, order_num FROM youtube_type ORDER BY order_num"));
  }

  public YoutubeType getByUniqueId(String uniqueId) {
    List<YoutubeType> types = read(DaoQueries.query(_db, "SELECT id, unique_id, title, is_channel, order_num FROM youtube_type WHERE unique_id = ?", uniqueId));
    // The query has no ORDER BY, so when several rows share a unique_id, which one comes first is
    // not fixed. No match returns null.
    return types.isEmpty() ? null : types.get(0);
  }

  /**
   * Reads columns by position, so both SELECT lists above must keep the order id, unique_id,
   * title, is_channel, order_num. The finally block closes the cursor even if mapping throws.
   */
  private static List<YoutubeType> read(Cursor cursor) {
    try {
      List<YoutubeType> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        YoutubeType type = new YoutubeType();
        type.id = cursor.getInt(0);
        type.uniqueId = cursor.getString(1);
        type.title = cursor.getString(2);
        type.isChannel = cursor.getInt(3);
        type.orderNum = cursor.getInt(4);
        result.add(type);
      }
      return result;
    } finally {
      cursor.close();
    }
  }
}
