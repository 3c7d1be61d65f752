/*
 * Writes and looks up rows of the entry_search table as EntryInfo objects. The constructor
 * prepares an insert adapter, an update adapter keyed on id, and a shared delete-all statement,
 * all on one RoomDatabase. insert goes through the insert adapter inside a transaction, and
 * deleteAll runs the shared statement through DaoQueries. getByUrl reads one row by url and builds
 * an EntryInfo from its thirteen columns by position.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import h.a.a.j.model.EntryInfo;

public final class EntrySearchDaoImpl implements EntrySearchDao {
  public final RoomDatabase __db;
  /**
   * Writes all thirteen columns; the slot order in bind follows the column list in createQuery.
   */
  public final EntityInsertionAdapter<EntryInfo> __insertionAdapterOfEntryInfo;
  /**
   * Update adapter whose WHERE clause binds the object's own id in slot 14.
   */
  public final EntityDeletionOrUpdateAdapter<EntryInfo> __updateAdapterOfEntryInfo;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EntrySearchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfEntryInfo = new EntityInsertionAdapter<EntryInfo>(__db) {
      @Override public String createQuery() {
        // An id of 0 is stored as NULL through nullif. OR REPLACE deletes any row whose key
        // clashes and writes this one in its place.
        return "INSERT OR REPLACE INTO `entry_search` (`id`,`feed_id`,`title`,`author`,`date`,`date_millis`,`url`,`thumb_url`,`content`,`excerpt`,`is_unread`,`is_recent_read`,`is_bookmarked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Numeric fields are bound directly. Each nullable string binds NULL in its slot when the
      // field is null, so the slot numbers stay aligned with the column list.
      @Override public void bind(SupportSQLiteStatement stmt, EntryInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.feedId);
        if (value.title== null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.author== null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.author);
        }
        if (value.date== null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date);
        }
        stmt.bindLong(6, value.dateMillis);
        if (value.url== null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.url);
        }
        if (value.thumbUrl== null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbUrl);
        }
        if (value.content== null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.content);
        }
        if (value.excerpt== null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.excerpt);
        }
        // The three status flags are stored as integer columns, not booleans.
        stmt.bindLong(11, value.isUnread);
        stmt.bindLong(12, value.isRecentRead);
        stmt.bindLong(13, value.isBookmarked);
      }
    };
    __updateAdapterOfEntryInfo = new EntityDeletionOrUpdateAdapter<EntryInfo>(__db) {
      @Override public String createQuery() {
        // OR ABORT makes a constraint failure abort only this statement and undo its changes;
        // earlier work in the same transaction is kept.
        return "UPDATE OR ABORT `entry_search` SET `id` = ?,`feed_id` = ?,`title` = ?,`author` = ?,`date` = ?,`date_millis` = ?,`url` = ?,`thumb_url` = ?,`content` = ?,`excerpt` = ?,`is_unread` = ?,`is_recent_read` = ?,`is_bookmarked` = ? WHERE `id` = ?";
      }

      @Override public void bind(SupportSQLiteStatement stmt, EntryInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.feedId);
        if (value.title== null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.author== null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.author);
        }
        if (value.date== null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date);
        }
        stmt.bindLong(6, value.dateMillis);
        if (value.url== null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.url);
        }
        if (value.thumbUrl== null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbUrl);
        }
        if (value.content== null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.content);
        }
        if (value.excerpt== null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.excerpt);
        }
        stmt.bindLong(11, value.isUnread);
        stmt.bindLong(12, value.isRecentRead);
        stmt.bindLong(13, value.isBookmarked);
        // Slot 14 repeats value.id for the WHERE clause, so the row updated is the one already
        // holding that id. Slot 1 sets id to that same value.
        stmt.bindLong(14, value.id);
      }
    };
    __preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM entry_search";
      }
    };
  }

  public void insert(EntryInfo entry) {
    // runInTransaction wraps the adapter call in begin, mark-successful and end, so a throw rolls
    // the insert back.
    __db.runInTransaction(() -> __insertionAdapterOfEntryInfo.insert(entry));
  }

  public void deleteAll() {
    DaoQueries.run(__db, __preparedStmtOfDeleteAll);
  }

  public EntryInfo getByUrl(String url) {
    // LIMIT 1 stops at the first row whose url matches. There is no ORDER BY, so when several rows
    // match, the row returned is not fixed.
    Cursor cursor = DaoQueries.query(__db, "SELECT id, feed_id, title, author, date, date_millis, url, thumb_url, content, excerpt, is_unread, is_recent_read, is_bookmarked FROM entry_search WHERE url = ? LIMIT 1", url);
    try {
      // An empty cursor means no row has this url, so the method returns null.
      if (!cursor.moveToFirst()) {
        return null;
      }
      // Columns 1 to 12 go into the constructor in SELECT order, feed_id through is_bookmarked;
      // column 0, the id, is not a constructor argument.
      EntryInfo entry = new EntryInfo(cursor.getInt(1), cursor.getString(2), cursor.getString(3),
          cursor.getString(4), cursor.getLong(5), cursor.getString(6), cursor.getString(7),
          cursor.getString(8), cursor.getString(9), cursor.getInt(10), cursor.getInt(11),
          cursor.getInt(12));
      // The id is set afterwards so the returned object carries the row's key, for example 7 for
      // the row whose id is 7.
      entry.id = cursor.getInt(0);
      return entry;
    } finally {
      // The cursor is closed on both the null return and the normal return.
      cursor.close();
    }
  }
}
