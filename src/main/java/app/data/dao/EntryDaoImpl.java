/*
 * Reads and writes the entries table for the repository. Reads go through query, which hands the
 * SQL and arguments to DaoQueries, and the helpers ids, count, single and read turn the cursor
 * into ids, a number or Entry objects, closing it with try-with-resources. Updates and deletes go
 * through execute, which runs each statement in one transaction; inserts use a Room insertion
 * adapter. The id-list queries group by url, so an address stored more than once yields one id,
 * and they order by date_millis with id as the tie-breaker.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import h.a.a.j.model.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the entries table: the id lists of the entry pager, the per-url flags, single entries and
 * the unread counts.
 */
public final class EntryDaoImpl implements SourceDao {
  /**
   * read depends on this order: index 0 is id, 1 is feed_id and so on up to 12, is_bookmarked. A
   * change here must be matched there.
   */
  private static final String COLUMNS = "id, feed_id, title, author, date, date_millis, url, thumb_url, content, excerpt, is_unread, is_recent_read, is_bookmarked";

  public final RoomDatabase __db;
  public final EntityInsertionAdapter<Entry> insertAdapter;

  public EntryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert replaces any row it conflicts with. nullif(?, 0) binds an id of 0 as NULL rather
    // than 0, so an Entry whose id was never set is not stored with 0 as its id.
    insertAdapter = new EntityInsertionAdapter<Entry>(__db) {
      @Override public String createQuery() {
        return "INSERT OR REPLACE INTO `entries` (`id`,`feed_id`,`title`,`author`,`date`,`date_millis`,`url`,`thumb_url`,`content`,`excerpt`,`is_unread`,`is_recent_read`,`is_bookmarked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override public void bind(SupportSQLiteStatement stmt, Entry value) {
        // Indexes 1 to 13 follow the column list of createQuery; the id bound at 1 is the value
        // nullif checks.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.feedId);
        bindText(stmt, 3, value.title);
        bindText(stmt, 4, value.author);
        bindText(stmt, 5, value.date);
        stmt.bindLong(6, value.dateMillis);
        bindText(stmt, 7, value.url);
        bindText(stmt, 8, value.thumbUrl);
        bindText(stmt, 9, value.content);
        bindText(stmt, 10, value.excerpt);
        stmt.bindLong(11, value.isUnread);
        stmt.bindLong(12, value.isRecentRead);
        stmt.bindLong(13, value.isBookmarked);
      }
    };
  }

  /**
   * Null text is bound as SQL NULL because bindString rejects a null value.
   */
  static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * A user's search as a full-text MATCH expression. Punctuation, which the index does not store,
   * becomes a space and each word a quoted term, so every word must match and none of them acts as
   * an operator; a trailing * still matches a prefix.
   */
  public static String matchQuery(String query) {
    // Worked example: in "rain, forecast*" the comma becomes a space, the run of spaces splits it
    // into rain and forecast*, and the result is "rain" "forecast*", each word in quotes. The *
    // survives because the class subtracts it from the punctuation set. An empty query gives a
    // single pair of quotes, and a null query throws.
    StringBuilder match = new StringBuilder();
    for (String word : query.replaceAll("[\\p{Punct}&&[^*]]", " ").trim().split("\\s+")) {
      match.append(match.length() == 0 ? "\"" : " \"").append(word).append('"');
    }
    return match.toString();
  }

  public int[] searchStarredIds(String query) {
    // The FTS table's docid is the entry id. Only matching entries that are bookmarked are kept,
    // newest first.
    return ids("SELECT entries.id FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? AND (entries.is_bookmarked = 1) GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id", matchQuery(query));
  }

  public int[] searchIds(String query) {
    return ids("SELECT entries.id FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id", matchQuery(query));
  }

  public int[] starredIdsAscending() {
    // The ascending lists put the oldest entries first and break equal date_millis by id
    // descending, the opposite tie order of the newest-first lists.
    return ids("SELECT id FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis, id DESC");
  }

  public int[] categoryIdsAscending(int categoryId) {
    return ids("SELECT id FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC", categoryId);
  }

  public int[] allIdsAscending() {
    return ids("SELECT id FROM entries GROUP BY url ORDER BY date_millis, id DESC");
  }

  public int[] starredIds() {
    return ids("SELECT id FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis DESC, id");
  }

  public int[] categoryIds(int categoryId) {
    return ids("SELECT id FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id", categoryId);
  }

  public int[] allIds() {
    return ids("SELECT id FROM entries GROUP BY url ORDER BY date_millis DESC, id");
  }

  public int[] filteredCategoryIdsAscending(int categoryId) {
    // Recently read entries stay in these lists together with unread ones until clearRecentRead
    // resets the flag.
    return ids("SELECT id FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC", categoryId);
  }

  public int[] filteredIdsAscending() {
    return ids("SELECT id FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis, id DESC");
  }

  public int[] filteredCategoryIds(int categoryId) {
    return ids("SELECT id FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id", categoryId);
  }

  public int[] filteredIds() {
    return ids("SELECT id FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis DESC, id");
  }

  public String getEntryUrlById(int id) {
    try (Cursor cursor = query("SELECT url FROM entries WHERE id = ?", id)) {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    }
  }

  public Entry getEntryById(int id) {
    return single("SELECT " + COLUMNS + " FROM entries WHERE id = ?", id);
  }

  public Entry getEntryByUrl(String url) {
    // LIMIT 1 is needed because hasEntry checks url together with feed_id, so one url can be
    // stored under several feeds. With no ORDER BY, which of those rows comes back is not fixed.
    return single("SELECT " + COLUMNS + " FROM entries WHERE url = ? LIMIT 1", url);
  }

  /** Entries of one feed, newest first, leaving out the given url. */
  public List<Entry> getEntriesByFeed(int feedId, String exceptUrl, int limit) {
    // When exceptUrl is null, url != NULL is never true in SQL, so the list is empty. limit caps
    // the rows after the grouping by url.
    try (Cursor cursor = query("SELECT " + COLUMNS + " FROM entries WHERE feed_id = ? AND url != ? GROUP BY url ORDER BY date_millis DESC LIMIT ?", feedId, exceptUrl, limit)) {
      return read(cursor);
    }
  }

  public boolean hasEntry(int feedId, String url) {
    try (Cursor cursor = query("SELECT 1 FROM entries WHERE feed_id = ? AND url = ?", feedId, url)) {
      return cursor.moveToFirst();
    }
  }

  public long insertEntry(Entry entry) {
    // Returns the row id the adapter reports for the inserted or replacing row.
    return __db.runInTransaction(() -> insertAdapter.insertAndReturnId(entry));
  }

  public void setUnread(int value, List<String> urls) {
    // These three setters change one flag column on every row whose url is in the list, whatever
    // feed it belongs to.
    updateByUrl("is_unread", value, urls);
  }

  public void setRecentRead(int value, List<String> urls) {
    updateByUrl("is_recent_read", value, urls);
  }

  public void setBookmarked(int value, List<String> urls) {
    updateByUrl("is_bookmarked", value, urls);
  }

  /** Ends the recently read state, so that the unread view keeps only unread entries. */
  public void clearRecentRead() {
    execute("UPDATE entries SET is_recent_read = 0");
  }

  public void deleteEntryByUrl(String url) {
    execute("DELETE FROM entries WHERE url = ?", url);
  }

  public void deleteAll() {
    execute("DELETE FROM entries");
  }

  public int countUnreadEntries() {
    // Unlike the id lists, this count does not group by url, so an unread url stored under two
    // feeds counts twice.
    return count("SELECT COUNT(id) FROM entries WHERE is_unread = 1");
  }

  public int countUnreadEntriesByCategory(int categoryId) {
    return count("SELECT COUNT(id) FROM entries WHERE is_unread = 1 AND feed_id IN (SELECT id FROM feed WHERE category_id = ?)", categoryId);
  }

  /** Runs an update statement given as a query, in one transaction. */
  public void execute(SupportSQLiteQuery query) {
    // A new statement is compiled on each call, and the query binds its own arguments, so any
    // SupportSQLiteQuery with matching placeholders can be run.
    __db.runInTransaction(() -> {
      SupportSQLiteStatement statement = __db.compileStatement(query.getSql());
      query.bindTo(statement);
      statement.executeUpdateDelete();
    });
  }

  private void execute(String sql, Object... args) {
    execute(new SimpleSQLiteQuery(sql, args));
  }

  /**
   * Example: urls [a, b] with value 1 give UPDATE entries SET is_unread = ? WHERE url IN (?,?) and
   * arguments [1, a, b]. The value fills the first placeholder, matching args[0]. An empty list
   * leaves IN () and changes no row. column is spliced into the SQL, and only the three setters
   * pass it.
   */
  private void updateByUrl(String column, int value, List<String> urls) {
    StringBuilder placeholders = new StringBuilder();
    Object[] args = new Object[urls.size() + 1];
    args[0] = value;
    for (int i = 0; i < urls.size(); i++) {
      placeholders.append(i == 0 ? "?" : ",?");
      args[i + 1] = urls.get(i);
    }
    execute("UPDATE entries SET " + column + " = ? WHERE url IN (" + placeholders + ")", args);
  }

  private Cursor query(String sql, Object... args) {
    return DaoQueries.query(__db, sql, args);
  }

  private int[] ids(String sql, Object... args) {
    try (Cursor cursor = query(sql, args)) {
      // The array is sized from the cursor's row count and filled in cursor order, so it keeps the
      // query's ORDER BY.
      int[] result = new int[cursor.getCount()];
      for (int i = 0; cursor.moveToNext(); i++) {
        result[i] = cursor.getInt(0);
      }
      return result;
    }
  }

  private int count(String sql, Object... args) {
    try (Cursor cursor = query(sql, args)) {
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    }
  }

  private Entry single(String sql, Object arg) {
    try (Cursor cursor = query(sql, arg)) {
      // Reads every returned row and keeps the first; returns null when there is none.
      List<Entry> entries = read(cursor);
      return entries.isEmpty() ? null : entries.get(0);
    }
  }

  private static List<Entry> read(Cursor cursor) {
    List<Entry> result = new ArrayList<>(cursor.getCount());
    while (cursor.moveToNext()) {
      // The constructor takes every column except id, from index 1 on, so id is set afterwards
      // from index 0.
      Entry entry = new Entry(cursor.getInt(1), cursor.getString(2), cursor.getString(3),
          cursor.getString(4), cursor.getLong(5), cursor.getString(6), cursor.getString(7),
          cursor.getString(8), cursor.getString(9), cursor.getInt(10), cursor.getInt(11),
          cursor.getInt(12));
      entry.id = cursor.getInt(0);
      result.add(entry);
    }
    return result;
  }
}
