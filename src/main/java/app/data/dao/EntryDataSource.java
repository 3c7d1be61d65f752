/*
 * Turns the entries query into pages of Entry objects. Room's LimitOffsetDataSource runs the query
 * with a LIMIT and OFFSET for each page and hands that page's cursor to convertRows. convertRows
 * copies every row into a new Entry and returns them in cursor order.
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

/**
 * Paged data source that maps rows of the entries table to entries.
 */
public class EntryDataSource extends LimitOffsetDataSource<Entry> {

    // Object mapper method
    @Override
    public List<Entry> convertRows(Cursor cursor) {

        // Get our columns' index from the table
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        // Column positions are looked up by name once per page, not once per row.
        // getColumnIndexOrThrow throws if the query's result lacks a column, so a renamed column
        // must also be changed here.
        int feedId = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
        int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        int dateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        int thumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        int excerpt = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
        int isUnread = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
        int isRecentRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
        int isBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");

        // Create the entry list and get its size from the cursor
        final ArrayList<Entry> entries = new ArrayList<>(cursor.getCount());

        // The cursor starts before its first row, so moveToNext visits each row exactly once, and
        // an empty page gives an empty list. For example, a page of 20 starting at position 40
        // yields at most 20 entries, those at positions 40 to 59.
        while (cursor.moveToNext()) {

            // Create the entry using the corresponding entity
            final Entry entry = new Entry();

            entry.id = cursor.getInt(id);
            entry.feedId = cursor.getInt(feedId);
            entry.title = cursor.getString(title);
            entry.date = cursor.getString(date);
            entry.dateMillis = cursor.getLong(dateMillis);
            entry.url = cursor.getString(url);
            entry.thumbUrl = cursor.getString(thumbUrl);
            entry.excerpt = cursor.getString(excerpt);
            // The three flags are kept as the raw ints from their columns, with no conversion to
            // boolean.
            entry.isUnread = cursor.getInt(isUnread);
            entry.isRecentRead = cursor.getInt(isRecentRead);
            entry.isBookmarked = cursor.getInt(isBookmarked);

            entries.add(entry);
        }

        return entries;
    }

    /**
     * tables names the tables whose changes invalidate this source; the factory passes only
     * "entries". With inTransaction set to false, each page load runs without a wrapping
     * transaction.
     */
    public EntryDataSource(EntryDataSourceFactory2 factory,
                           RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(db, query, inTransaction, tables);
    }
}
