/*
 * Maps each page that Room's limit/offset paging reads from the query into YoutubeSearch objects.
 * Each object is built through its constructor, not by setting fields.
 * YoutubeSearchDataSourceFactory creates instances that watch youtube_search, so writes made
 * through YoutubeSearchDaoImpl invalidate them.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import h.a.a.j.model.YoutubeSearch;

import java.util.ArrayList;
import java.util.List;

public class YoutubeSearchCursorMapper extends LimitOffsetDataSource<YoutubeSearch> {
  public YoutubeSearchCursorMapper(YoutubeSearchDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
    super(db, query, inTransaction, tableNames);
  }

  @Override
  public List<YoutubeSearch> convertRows(Cursor cursor) {
    // The eight indexes are found by column name once per page. A missing column throws before any
    // row is mapped.
    final int __cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
    final int __cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int __cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
    final int __cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int __cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
    final int __cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int __cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
    final int __cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
    // Sized to the page's row count. A page with no rows gives an empty list. The cursor is not
    // closed here.
    final List<YoutubeSearch> _result = new ArrayList<YoutubeSearch>(cursor.getCount());
    while(cursor.moveToNext()) {
      // Every value is read into a local first because YoutubeSearch receives all eight of them at
      // once, in its constructor.
      final String _tmpVideoId;
      _tmpVideoId = cursor.getString(__cursorIndexOfVideoId);
      final String _tmpTitle;
      _tmpTitle = cursor.getString(__cursorIndexOfTitle);
      final String _tmpChannel;
      _tmpChannel = cursor.getString(__cursorIndexOfChannel);
      final String _tmpDate;
      _tmpDate = cursor.getString(__cursorIndexOfDate);
      final long _tmpDateMillis;
      _tmpDateMillis = cursor.getLong(__cursorIndexOfDateMillis);
      final String _tmpDuration;
      _tmpDuration = cursor.getString(__cursorIndexOfDuration);
      final String _tmpViews;
      _tmpViews = cursor.getString(__cursorIndexOfViews);
      final String _tmpThumbUrl;
      _tmpThumbUrl = cursor.getString(__cursorIndexOfThumbUrl);
      // The arguments are positional and seven of the eight are Strings, so they must follow the
      // constructor's parameter order exactly. A swap would still compile and would silently store
      // values in the wrong fields.
      _result.add(new YoutubeSearch(_tmpVideoId,_tmpTitle,_tmpChannel,_tmpDate,_tmpDateMillis,_tmpDuration,_tmpViews,_tmpThumbUrl));
    }
    return _result;
  }
}
