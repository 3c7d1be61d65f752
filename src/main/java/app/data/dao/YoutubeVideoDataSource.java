/*
 * Pages video rows for the paging library. The Room base class fetches one LIMIT/OFFSET window of
 * the query at a time. convertRows copies each row of that window into a new YoutubeVideo and
 * keeps cursor order. channel, duration and views are read as strings like the other text columns.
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

public class YoutubeVideoDataSource extends LimitOffsetDataSource<YoutubeVideo> {

    /**
     * tables lists the tables whose changes invalidate this source. YoutubeVideoSourceFactory
     * passes both youtube_video and youtube_type, so a change to either one reloads the pages.
     */
    public YoutubeVideoDataSource(YoutubeVideoSourceFactory factory,
                                  RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(db, query, inTransaction, tables);
    }

    @Override
    public List<YoutubeVideo> convertRows(Cursor cursor) {

        // Column positions are resolved once per page. If the query's result lacks any of these
        // ten names, getColumnIndexOrThrow throws, so the query must select all of them.
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int typeId = CursorUtil.getColumnIndexOrThrow(cursor, "type_id");
        int videoId = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
        int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int channel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
        int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        int dateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        int duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int views = CursorUtil.getColumnIndexOrThrow(cursor, "views");
        int thumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");

        // The row count only sizes the list up front; the loop decides what is added, and an empty
        // cursor gives an empty list.
        final ArrayList<YoutubeVideo> videos = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            final YoutubeVideo video = new YoutubeVideo();
            video.id = cursor.getInt(id);
            video.typeId = cursor.getInt(typeId);
            video.videoId = cursor.getString(videoId);
            video.title = cursor.getString(title);
            video.channel = cursor.getString(channel);
            video.date = cursor.getString(date);
            video.dateMillis = cursor.getLong(dateMillis);
            // duration and views stay as the stored text; nothing here parses them into numbers.
            video.duration = cursor.getString(duration);
            video.views = cursor.getString(views);
            video.thumbUrl = cursor.getString(thumbUrl);
            videos.add(video);
        }

        return videos;
    }
}
