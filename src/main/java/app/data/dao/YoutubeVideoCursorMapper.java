/*
 * Converts each page of paged rows into YoutubeVideo objects by setting their fields one column at
 * a time. Room's LimitOffsetDataSource supplies the cursor for each page.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import h.a.a.j.model.YoutubeVideo;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideoCursorMapper extends LimitOffsetDataSource<YoutubeVideo> {
  /**
   * The tables passed in are the ones whose changes invalidate this source. inTransaction decides
   * whether the base's reads share a transaction.
   */
  public YoutubeVideoCursorMapper(YoutubeVideoFactory factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
    super(db, query, inTransaction, tableNames);
  }

  @Override
  public List<YoutubeVideo> convertRows(Cursor cursor) {
    // The ten indexes are resolved by name once per page. A column missing from the query throws
    // before any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "type_id");
    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
    final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
    // Presized to the page's row count. No rows gives an empty list, and the cursor is left open.
    final List<YoutubeVideo> _result = new ArrayList<YoutubeVideo>(cursor.getCount());
    while(cursor.moveToNext()) {
      final YoutubeVideo _item;
      _item = new YoutubeVideo();
      _item.id = cursor.getInt(_cursorIndexOfId);
      // typeId is copied as stored. YoutubeVideoDaoImpl.deleteByType removes rows by this column.
      _item.typeId = cursor.getInt(_cursorIndexOfTypeId);
      _item.videoId = cursor.getString(_cursorIndexOfVideoId);
      _item.title = cursor.getString(_cursorIndexOfTitle);
      _item.channel = cursor.getString(_cursorIndexOfChannel);
      _item.date = cursor.getString(_cursorIndexOfDate);
      _item.dateMillis = cursor.getLong(_cursorIndexOfDateMillis);
      _item.duration = cursor.getString(_cursorIndexOfDuration);
      _item.views = cursor.getString(_cursorIndexOfViews);
      _item.thumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
      _result.add(_item);
    }
    return _result;
  }
}
