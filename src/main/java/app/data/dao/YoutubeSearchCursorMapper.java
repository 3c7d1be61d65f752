package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.YoutubeSearch;
import f.y.h_2;
import f.y.j_2;
import f.y.p.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps youtube_search rows to YoutubeSearch through its eight-argument constructor; column
 * positions are found by name once, before the loop.
 */
public class YoutubeSearchCursorMapper extends a<YoutubeSearch> {
  public YoutubeSearchCursorMapper(YoutubeSearchDataSourceFactory factory, h_2 db, j_2 table, boolean inTransaction, String... tableNames) {
    super(db, table, inTransaction, tableNames);
  }

  @Override
  public List<YoutubeSearch> i(Cursor cursor) {
    final int __cursorIndexOfVideoId = f.x.a.n(cursor, "video_id");
    final int __cursorIndexOfTitle = f.x.a.n(cursor, "title");
    final int __cursorIndexOfChannel = f.x.a.n(cursor, "channel");
    final int __cursorIndexOfDate = f.x.a.n(cursor, "date");
    final int __cursorIndexOfDateMillis = f.x.a.n(cursor, "date_millis");
    final int __cursorIndexOfDuration = f.x.a.n(cursor, "duration");
    final int __cursorIndexOfViews = f.x.a.n(cursor, "views");
    final int __cursorIndexOfThumbUrl = f.x.a.n(cursor, "thumb_url");
    // Sized to the row count; an empty cursor gives an empty list.
    final List<YoutubeSearch> _result = new ArrayList<YoutubeSearch>(cursor.getCount());
    while(cursor.moveToNext()) {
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
      // Argument order must match the YoutubeSearch constructor. Swapping two String columns would
      // still compile but put values in the wrong fields.
      _result.add(new YoutubeSearch(_tmpVideoId,_tmpTitle,_tmpChannel,_tmpDate,_tmpDateMillis,_tmpDuration,_tmpViews,_tmpThumbUrl));
    }
    return _result;
  }
}
