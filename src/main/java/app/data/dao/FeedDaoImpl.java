package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.EntryDraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FeedDaoImpl implements FeedDao {
  public final f.y.h_2 database;
  public final f.y.c<EntryDraft> insertAdapter;
  public final f.y.m_2 deleteStatement;

  public FeedDaoImpl(f.y.h_2 database) {
    this.database = database;
    insertAdapter = new f.y.c(database) {
      @Override public String b() {
        // Nine placeholders in column order. nullif maps an id of 0 to NULL instead of storing 0,
        // and OR REPLACE overwrites a row with the same key.
        return "INSERT OR REPLACE INTO `feed` (`id`,`category_id`,`title`,`feed_url`,`site_url`,`google_blog_id`,`is_json`,`is_google_json`,`is_wordpress_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Bind positions follow the column list above, one through nine. Null strings are bound as
      // NULL, and the last three slots always bind as numbers.
      @Override public void d(f.a0.a.f.f_2 statement, Object item) {
        final EntryDraft entity = (EntryDraft) item;
        statement.e.bindLong(1, entity.id);
        statement.e.bindLong(2, entity.categoryId);
        if (entity.title== null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindString(3, entity.title);
        }
        if (entity.feedUrl == null) {
          statement.e.bindNull(4);
        } else {
          statement.e.bindString(4, entity.feedUrl);
        }
        if (entity.siteUrl == null) {
          statement.e.bindNull(5);
        } else {
          statement.e.bindString(5, entity.siteUrl);
        }
        if (entity.googleBlogId == null) {
          statement.e.bindNull(6);
        } else {
          statement.e.bindString(6, entity.googleBlogId);
        }
        statement.e.bindLong(7, entity.isJson);
        statement.e.bindLong(8, entity.isGoogleJson);
        statement.e.bindLong(9, entity.isWordpressJson);
      }
    };
    new AtomicBoolean(false);
    deleteStatement = new f.y.m_2(database) {
      @Override
      public String b() {
        final String query = "DELETE FROM feed";
        return query;
      }
    };
  }

  /**
   * g() runs even if e() throws, and l() is reached only after e() returns normally. An empty list
   * still runs the whole sequence.
   */
  public void insertAll(List<EntryDraft> drafts) {
    database.b();
    database.c();
    try {
      insertAdapter.e(drafts);
      database.l();
    } finally {
      database.g();
    }
  }

  /**
   * Returns 0 when no feed row has this id, since only the first row is read.
   */
  public int getCategoryId(int feedId) {
    final String query = "SELECT category_id FROM feed WHERE id = ?";
    f.y.j_2 statementQuery = f.y.j_2.l(query,1);
    int queryIndex = 1;
    statementQuery.p(queryIndex, feedId);
    database.b();
    int categoryId = 0;
    Cursor cursor = f.y.q.b.b(database, statementQuery, false,null);
    // The cursor and the statement are released in finally, even when reading throws.
    try {
      if (cursor.moveToFirst()) {
        categoryId = cursor.getInt(0);
      }
      return categoryId;
    } finally {
      cursor.close();
      statementQuery.G();
    }
  }

  public void deleteAll() {
    DaoQueries.run(database, deleteStatement);
  }

  public List<EntryDraft> getByCategory(int categoryId) {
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
        feed.id = cursor.getInt(f.x.a.n(cursor, "id"));
        feed.categoryId = cursor.getInt(f.x.a.n(cursor, "category_id"));
        feed.title = cursor.getString(f.x.a.n(cursor, "title"));
        feed.feedUrl = cursor.getString(f.x.a.n(cursor, "feed_url"));
        feed.siteUrl = cursor.getString(f.x.a.n(cursor, "site_url"));
        feed.googleBlogId = cursor.getString(f.x.a.n(cursor, "google_blog_id"));
        feed.isJson = cursor.getInt(f.x.a.n(cursor, "is_json"));
        feed.isGoogleJson = cursor.getInt(f.x.a.n(cursor, "is_google_json"));
        feed.isWordpressJson = cursor.getInt(f.x.a.n(cursor, "is_wordpress_json"));
        feeds.add(feed);
      }
      return feeds;
    } finally {
      cursor.close();
    }
  }
}
