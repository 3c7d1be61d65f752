/*
 * Stores and reads rows of the feed table as EntryDraft objects. The constructor prepares a batch
 * insert adapter and a shared delete-all statement on one RoomDatabase. insertAll writes a list in
 * one explicit transaction, and getCategoryId runs a pooled one-argument query and then releases
 * it. getByCategory and getAll both hand a SELECT * cursor to read, which maps columns by name and
 * closes the cursor.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import h.a.a.j.model.EntryDraft;

import java.util.ArrayList;
import java.util.List;

public final class FeedDaoImpl implements FeedDao {
  public final RoomDatabase database;
  public final EntityInsertionAdapter<EntryDraft> insertAdapter;
  public final SharedSQLiteStatement deleteStatement;

  public FeedDaoImpl(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<EntryDraft>(database) {
      @Override public String createQuery() {
        // nullif turns an id of 0 into NULL; OR REPLACE overwrites any row whose key clashes
        // instead of failing.
        return "INSERT OR REPLACE INTO `feed` (`id`,`category_id`,`title`,`feed_url`,`site_url`,`google_blog_id`,`is_json`,`is_google_json`,`is_wordpress_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Slots follow the column order in createQuery. Strings bind NULL when they are null, and
      // the three is_* flags are bound as numbers.
      @Override public void bind(SupportSQLiteStatement statement, EntryDraft entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.categoryId);
        if (entity.title== null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        if (entity.feedUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.feedUrl);
        }
        if (entity.siteUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.siteUrl);
        }
        if (entity.googleBlogId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.googleBlogId);
        }
        statement.bindLong(7, entity.isJson);
        statement.bindLong(8, entity.isGoogleJson);
        statement.bindLong(9, entity.isWordpressJson);
      }
    };
    deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM feed";
      }
    };
  }

  /**
   * endTransaction() runs even if insert() throws, and setTransactionSuccessful() is reached only
   * after insert() returns normally. An empty list still runs the whole sequence.
   */
  public void insertAll(List<EntryDraft> drafts) {
    // Room throws here when this is called on the main thread, before any transaction is opened.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // All drafts go in through one adapter call inside the transaction, so a failure on any one
      // of them rolls back the whole list.
      insertAdapter.insert(drafts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public int getCategoryId(int feedId) {
    final String query = "SELECT category_id FROM feed WHERE id = ?";
    // acquire takes a pooled query sized for one argument. It must be released, and the finally
    // block does that after closing the cursor.
    RoomSQLiteQuery statementQuery = RoomSQLiteQuery.acquire(query,1);
    statementQuery.bindLong(1, feedId);
    database.assertNotMainThread();
    // Stays 0 when no feed has the given id, so the caller gets 0 instead of an exception.
    int categoryId = 0;
    // maybeCopy is false, so the live cursor is returned; the null signal means the query cannot
    // be cancelled.
    Cursor cursor = DBUtil.query(database, statementQuery, false,null);
    try {
      if (cursor.moveToFirst()) {
        categoryId = cursor.getInt(0);
      }
      return categoryId;
    } finally {
      cursor.close();
      // Released only after the cursor is closed, so the pooled query is not reused while its
      // cursor is still open.
      statementQuery.release();
    }
  }

  public void deleteAll() {
    DaoQueries.run(database, deleteStatement);
  }

  public List<EntryDraft> getByCategory(int categoryId) {
    // Ordered by id, so feeds come back in key order, for example ids 3, 8 and 12 for one
    // category.
    return read(DaoQueries.query(database, "SELECT * FROM feed WHERE category_id = ? ORDER BY id", categoryId));
  }

  public List<EntryDraft> getAll() {
    return read(DaoQueries.query(database, "SELECT * FROM feed ORDER BY id"));
  }

  private static List<EntryDraft> read(Cursor cursor) {
    try {
      List<EntryDraft> feeds = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        EntryDraft feed = new EntryDraft();
        // Each column is looked up by name for every row, so read works with whatever column order
        // SELECT * returns; a missing column throws.
        feed.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
        feed.categoryId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "category_id"));
        feed.title = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title"));
        feed.feedUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "feed_url"));
        feed.siteUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "site_url"));
        feed.googleBlogId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "google_blog_id"));
        feed.isJson = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_json"));
        feed.isGoogleJson = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_google_json"));
        feed.isWordpressJson = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_wordpress_json"));
        feeds.add(feed);
      }
      return feeds;
    } finally {
      // Closed in finally, so a throw while mapping still releases the cursor.
      cursor.close();
    }
  }
}
