package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.YoutubeVideo;

import f.y.h_2;
import f.y.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each remaining cursor row to one YoutubeVideo, in cursor order.
 */
public class YoutubeVideoDataSource extends f.y.p.a<YoutubeVideo> {

    public YoutubeVideoDataSource(YoutubeVideoSourceFactory factory,
                                  h_2 query, j_2 db, boolean inTransaction, String... tables) {
        super(query, db, inTransaction, tables);
    }

    @Override
    public List<YoutubeVideo> i(Cursor cursor) {

        // Column indices are looked up once here rather than on every row.
        int id = f.x.a.n(cursor, "id");
        int typeId = f.x.a.n(cursor, "type_id");
        int videoId = f.x.a.n(cursor, "video_id");
        int title = f.x.a.n(cursor, "title");
        int channel = f.x.a.n(cursor, "channel");
        int date = f.x.a.n(cursor, "date");
        int dateMillis = f.x.a.n(cursor, "date_millis");
        int duration = f.x.a.n(cursor, "duration");
        int views = f.x.a.n(cursor, "views");
        int thumbUrl = f.x.a.n(cursor, "thumb_url");

        final ArrayList<YoutubeVideo> videos = new ArrayList<>(cursor.getCount());

        // Capacity comes from getCount, and an empty cursor yields an empty list.
        while (cursor.moveToNext()) {
            final YoutubeVideo video = new YoutubeVideo();
            video.id = cursor.getInt(id);
            video.typeId = cursor.getInt(typeId);
            video.videoId = cursor.getString(videoId);
            video.title = cursor.getString(title);
            video.channel = cursor.getString(channel);
            video.date = cursor.getString(date);
            // Kept as a long, since a millisecond value like 1,700,000,000,000 overflows int.
            video.dateMillis = cursor.getLong(dateMillis);
            // Duration and views are copied as text, exactly as stored.
            video.duration = cursor.getString(duration);
            video.views = cursor.getString(views);
            video.thumbUrl = cursor.getString(thumbUrl);
            videos.add(video);
        }

        return videos;
    }
}
