package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.Entry;
import f.y.h_2;
import f.y.j_2;
import f.y.p.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each row to an Entry. Column positions are looked up by name once, before the loop, so
 * column order does not matter.
 */
public class EntryFtsSearchCursorMapper extends a<Entry> {
  public EntryFtsSearchCursorMapper(EntryFtsSearchDataSourceFactory factory, h_2 db, j_2 table, boolean inTransaction, String... tableNames) {
    super(db, table, inTransaction, tableNames);
  }

  @Override
  public List<Entry> i(Cursor cursor) {
    final int _cursorIndexOfId = f.x.a.n(cursor, "id");
    final int _cursorIndexOfFeedId = f.x.a.n(cursor, "feed_id");
    final int _cursorIndexOfTitle = f.x.a.n(cursor, "title");
    final int _cursorIndexOfDate = f.x.a.n(cursor, "date");
    final int _cursorIndexOfDateMillis = f.x.a.n(cursor, "date_millis");
    final int _cursorIndexOfUrl = f.x.a.n(cursor, "url");
    final int _cursorIndexOfThumbUrl = f.x.a.n(cursor, "thumb_url");
    final int _cursorIndexOfExcerpt = f.x.a.n(cursor, "excerpt");
    final int _cursorIndexOfIsUnread = f.x.a.n(cursor, "is_unread");
    final int _cursorIndexOfIsRecentRead = f.x.a.n(cursor, "is_recent_read");
    final int _cursorIndexOfIsBookmarked = f.x.a.n(cursor, "is_bookmarked");
    // Sized to the row count; an empty cursor gives an empty list.
    final List<Entry> _result = new ArrayList<Entry>(cursor.getCount());
    // Reads from the cursor's current position to its end, each remaining row once.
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
      // The three flags are kept as the ints stored in the row, not turned into booleans.
      _item.isUnread = cursor.getInt(_cursorIndexOfIsUnread);
      _item.isRecentRead = cursor.getInt(_cursorIndexOfIsRecentRead);
      _item.isBookmarked = cursor.getInt(_cursorIndexOfIsBookmarked);
      _result.add(_item);
    }
    return _result;
  }
}
