package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.Entry;

import f.y.h_2;
import f.y.j_2;
import f.y.p.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged data source that maps rows of the entries table to entries.
 */
public class EntryDataSource extends a<Entry> {

    // Object mapper method
    @Override
    public List<Entry> i(Cursor cursor) {

        // Get our columns' index from the table
        int id = f.x.a.n(cursor, "id");
        int feedId = f.x.a.n(cursor, "feed_id");
        int title = f.x.a.n(cursor, "title");
        int date = f.x.a.n(cursor, "date");
        int dateMillis = f.x.a.n(cursor, "date_millis");
        int url = f.x.a.n(cursor, "url");
        int thumbUrl = f.x.a.n(cursor, "thumb_url");
        int excerpt = f.x.a.n(cursor, "excerpt");
        int isUnread = f.x.a.n(cursor, "is_unread");
        int isRecentRead = f.x.a.n(cursor, "is_recent_read");
        int isBookmarked = f.x.a.n(cursor, "is_bookmarked");

        // Create the entry list and get its size from the cursor
        final ArrayList<Entry> entries = new ArrayList<>(cursor.getCount());

        // Iterates from the cursor's current position, and an empty cursor returns an empty list.
        // Capacity is taken from getCount so the list never regrows.
        while (cursor.moveToNext()) {

            // Create the entry using the corresponding entity
            final Entry entry = new Entry();

            entry.id = cursor.getInt(id);
            entry.feedId = cursor.getInt(feedId);
            entry.title = cursor.getString(title);
            entry.date = cursor.getString(date);
            // Must stay a long because a millisecond value like 1,700,000,000,000 overflows the
            // int maximum of 2,147,483,647.
            entry.dateMillis = cursor.getLong(dateMillis);
            entry.url = cursor.getString(url);
            entry.thumbUrl = cursor.getString(thumbUrl);
            entry.excerpt = cursor.getString(excerpt);
            // The three flags are copied as plain ints, not booleans.
            entry.isUnread = cursor.getInt(isUnread);
            entry.isRecentRead = cursor.getInt(isRecentRead);
            entry.isBookmarked = cursor.getInt(isBookmarked);

            entries.add(entry);
        }

        return entries;
    }

    public EntryDataSource(EntryDataSourceFactory2 factory,
                           h_2 query, j_2 db, boolean inTransaction, String... tables) {
        super(query, db, inTransaction, tables);
    }
}
