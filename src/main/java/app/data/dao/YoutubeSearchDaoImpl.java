/*
 * Writes and clears the youtube_search table. One insertion adapter and one delete statement are
 * compiled against the database at construction, and insert and deleteAll reuse them on every
 * call. Paged reads of the same table come from YoutubeSearchDataSourceFactory, whose sources
 * these writes invalidate.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import h.a.a.j.model.YoutubeSearch;

public final class YoutubeSearchDaoImpl implements YoutubeSearchDao {
  public final RoomDatabase _db;

  public final EntityInsertionAdapter<YoutubeSearch> insertionAdapter;

  public final SharedSQLiteStatement clearStatement;

  public YoutubeSearchDaoImpl(RoomDatabase _db) {
    this._db = _db;
    this.insertionAdapter = new EntityInsertionAdapter<YoutubeSearch>(_db) {
      @Override
      public String createQuery() {
        // Under OR IGNORE, a row that breaks a uniqueness constraint of the table is skipped and
        // the stored row is kept. Inserting the same video again therefore leaves its old fields
        // in place.
        return "INSERT OR IGNORE INTO `youtube_search` (`video_id`,`title`,`channel`,`date`,`date_millis`,`duration`,`views`,`thumb_url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeSearch value) {
        // Placeholder numbers follow the column list in the query. Null Strings are bound as NULL
        // because bindString does not take null.
        if (value.videoId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.channel == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.channel);
        }
        if (value.date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.date);
        }
        // dateMillis is a primitive long, so it is always bound and has no NULL branch.
        stmt.bindLong(5, value.dateMillis);
        if (value.duration == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.duration);
        }
        if (value.views == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.views);
        }
        if (value.thumbUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbUrl);
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        return "DELETE FROM youtube_search";
      }
    };
  }

  public void insert(java.util.List<YoutubeSearch> videos) {
    // The whole list is inserted in one transaction. If any row throws, the batch is rolled back
    // and none of it is kept.
    _db.runInTransaction(() -> insertionAdapter.insert(videos));
  }

  public void deleteAll() {
    // Reuses the delete statement compiled once in the constructor rather than building a new one.
    DaoQueries.run(_db, clearStatement);
  }
}
