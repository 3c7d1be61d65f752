/*
 * Converts each page that Room's limit/offset paging reads for EntryFtsDataSourceFactory into
 * Entry objects. The column set and mapping match EntryCursorMapper2, so any query used here must
 * expose the eleven entry columns by those names.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import h.a.a.j.model.Entry;

import java.util.ArrayList;
import java.util.List;

public class EntryFtsCursorMapper extends LimitOffsetDataSource<Entry> {
  /**
   * The base takes the database, query and watched tables; changes to those tables invalidate this
   * source. inTransaction chooses whether its reads run inside one transaction.
   */
  public EntryFtsCursorMapper(EntryFtsDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
    super(db, query, inTransaction, tableNames);
  }

  @Override
  public List<Entry> convertRows(Cursor cursor) {
    // Name-based lookup, done once per page, means column order in the query does not matter. A
    // missing column throws before mapping starts.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
    final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
    final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
    final int _cursorIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
    final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");
    // Capacity comes from the page's row count. No rows yields an empty list, and the cursor is
    // not closed here.
    final List<Entry> _result = new ArrayList<Entry>(cursor.getCount());
    while(cursor.moveToNext()) {
      final Entry _item;
      _item = new Entry();
      _item.id = cursor.getInt(_cursorIndexOfId);
      _item.feedId = cursor.getInt(_cursorIndexOfFeedId);
      _item.title = cursor.getString(_cursorIndexOfTitle);
      _item.date = cursor.getString(_cursorIndexOfDate);
      _item.dateMillis = cursor.getLong(_cursorIndexOfDateMillis);
      _item.url = cursor.getString(_cursorIndexOfUrl);
      _item.thumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
      _item.excerpt = cursor.getString(_cursorIndexOfExcerpt);
      // Flag columns are read with getInt and stored unchanged.
      _item.isUnread = cursor.getInt(_cursorIndexOfIsUnread);
      _item.isRecentRead = cursor.getInt(_cursorIndexOfIsRecentRead);
      _item.isBookmarked = cursor.getInt(_cursorIndexOfIsBookmarked);
      _result.add(_item);
    }
    return _result;
  }
}
