package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.YoutubeVideo;
import f.y.h_2;
import f.y.j_2;
import f.y.p.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps youtube_video rows into YoutubeVideo by setting fields on a no-argument instance. Column
 * positions are looked up by name once, before the loop.
 */
public class YoutubeVideoCursorMapper extends a<YoutubeVideo> {
  public YoutubeVideoCursorMapper(YoutubeVideoFactory factory, h_2 db, j_2 table, boolean inTransaction, String... tableNames) {
    super(db, table, inTransaction, tableNames);
  }

  @Override
  public List<YoutubeVideo> i(Cursor cursor) {
    final int _cursorIndexOfId = f.x.a.n(cursor, "id");
    final int _cursorIndexOfTypeId = f.x.a.n(cursor, "type_id");
    final int _cursorIndexOfVideoId = f.x.a.n(cursor, "video_id");
    final int _cursorIndexOfTitle = f.x.a.n(cursor, "title");
    final int _cursorIndexOfChannel = f.x.a.n(cursor, "channel");
    final int _cursorIndexOfDate = f.x.a.n(cursor, "date");
    final int _cursorIndexOfDateMillis = f.x.a.n(cursor, "date_millis");
    final int _cursorIndexOfDuration = f.x.a.n(cursor, "duration");
    final int _cursorIndexOfViews = f.x.a.n(cursor, "views");
    final int _cursorIndexOfThumbUrl = f.x.a.n(cursor, "thumb_url");
    // Sized to the row count; an empty cursor gives an empty list.
    final List<YoutubeVideo> _result = new ArrayList<YoutubeVideo>(cursor.getCount());
    while(cursor.moveToNext()) {
      final YoutubeVideo _item;
      _item = new YoutubeVideo();
      // id and typeId are read as int though written with bindLong, so stored values must fit in
      // an int.
      _item.id = cursor.getInt(_cursorIndexOfId);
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
