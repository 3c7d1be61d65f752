package app.data.dao;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the DAOs' prepared statements and plain queries, each write in one transaction.
 */
final class DaoQueries {
  private DaoQueries() {
  }

  /** Binds the arguments to the shared statement, runs it and returns the rows it changed. */
  static int run(f.y.h_2 db, f.y.m_2 statement, Object... args) {
    db.b();
    final SupportSQLiteStatement stmt = statement.acquire();
    SimpleSQLiteQuery.bind(stmt, args);
    db.c();
    try {
      int rows = stmt.executeUpdateDelete();
      db.l();
      return rows;
    } finally {
      db.g();
      statement.release(stmt);
    }
  }

  static Cursor query(f.y.h_2 db, String sql, Object... args) {
    db.b();
    return db.query(new SimpleSQLiteQuery(sql, args));
  }
}
