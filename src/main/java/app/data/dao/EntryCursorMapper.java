/*
 * Paged source that turns the rows of a Room query into Entry objects for the Paging library.
 * LimitOffsetDataSource runs the query one LIMIT/OFFSET window at a time and invalidates itself
 * when any table named in the constructor changes. For each window it calls convertRows, which
 * maps eleven named columns onto a new Entry for each row.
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

public class EntryCursorMapper extends LimitOffsetDataSource<Entry> {

  /**
   * EntryCursorSourceFactory builds this with only the entries table, so a write to that table
   * invalidates this source and the pager asks the factory for a new one.
   */
  public EntryCursorMapper(
      EntryCursorSourceFactory factory,
      final RoomDatabase __db,
      final RoomSQLiteQuery _statement, final boolean _inTransaction, final String... _tables) {
    super(__db, _statement, _inTransaction, _tables);
  }

  @Override
  public List<Entry> convertRows(final Cursor _cursor) {
    // Each index is looked up by name once per page and reused for every row; if the query lacks
    // any of these columns, this throws before any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "date_millis");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
    final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
    final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
    final int _cursorIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recent_read");
    final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
    // Capacity is the page's row count. This method only advances the cursor and does not close
    // it.
    final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Entry _item;
      _item = new Entry();
      _item.id = _cursor.getInt(_cursorIndexOfId);
      _item.feedId = _cursor.getInt(_cursorIndexOfFeedId);
      _item.title = _cursor.getString(_cursorIndexOfTitle);
      _item.date = _cursor.getString(_cursorIndexOfDate);
      // date is kept as stored text, while date_millis is the one column read as a long.
      _item.dateMillis = _cursor.getLong(_cursorIndexOfDateMillis);
      _item.url = _cursor.getString(_cursorIndexOfUrl);
      _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
      _item.excerpt = _cursor.getString(_cursorIndexOfExcerpt);
      _item.isUnread = _cursor.getInt(_cursorIndexOfIsUnread);
      _item.isRecentRead = _cursor.getInt(_cursorIndexOfIsRecentRead);
      _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
      _result.add(_item);
    }
    return _result;
  }
}
