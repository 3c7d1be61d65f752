package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the DAOs' prepared statements and plain queries, each write in one transaction.
 */
final class DaoQueries {
  private DaoQueries() {
  }

  /** Binds the arguments to the shared statement, runs it and returns the rows it changed. */
  static int run(RoomDatabase db, SharedSQLiteStatement statement, Object... args) {
    // Room throws here when called on the main thread, unless the database allows main-thread
    // queries.
    db.assertNotMainThread();
    final SupportSQLiteStatement stmt = statement.acquire();
    SimpleSQLiteQuery.bind(stmt, args);
    db.beginTransaction();
    try {
      int rows = stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the update back.
      db.setTransactionSuccessful();
      return rows;
    } finally {
      db.endTransaction();
      // The shared statement is handed back even when the update throws, so later calls can
      // acquire it again.
      statement.release(stmt);
    }
  }

  static Cursor query(RoomDatabase db, String sql, Object... args) {
    db.assertNotMainThread();
    // The caller owns the returned cursor and must close it.
    return db.query(new SimpleSQLiteQuery(sql, args));
  }
}
