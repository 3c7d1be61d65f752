/*
 * Writes and deletes youtube_video rows: batch inserts, deletes by type_id, and a full clear. The
 * adapters and the two delete statements are compiled against the database once, in the
 * constructor, and the public methods reuse them. Inserts run inside runInTransaction, while the
 * deletes go through DaoQueries.run.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import h.a.a.j.model.YoutubeVideo;

import java.util.List;

public final class YoutubeVideoDaoImpl implements YoutubeVideoDao {
  public final RoomDatabase _db;

  public final EntityInsertionAdapter<YoutubeVideo> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<YoutubeVideo> updateAdapter;

  public final SharedSQLiteStatement deleteByTypeStatement;

  public final SharedSQLiteStatement clearStatement;

  public YoutubeVideoDaoImpl(RoomDatabase _db) {
    this._db = _db;
    this.insertionAdapter = new EntityInsertionAdapter<YoutubeVideo>(_db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, so a new object is inserted without an
        // explicit id. A nonzero id such as 12 is written as 12. Under OR REPLACE, a row that
        // clashes on a constraint is replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `youtube_video` (`id`,`type_id`,`video_id`,`title`,`channel`,`date`,`date_millis`,`duration`,`views`,`thumb_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeVideo value) {
        // id and typeId are primitives and are always bound. Each String after them is bound as
        // NULL when it is null, because bindString does not take null.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.typeId);
        if (value.videoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.channel == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.channel);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        // dateMillis is bound unconditionally, like the ids.
        stmt.bindLong(7, value.dateMillis);
        if (value.duration == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.duration);
        }
        if (value.views == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.views);
        }
        if (value.thumbUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.thumbUrl);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<YoutubeVideo>(_db) {
      @Override
      public String createQuery() {
        // Placeholder 11 is the WHERE id. Since value.id also fills placeholder 1, an update keeps
        // the row's id unchanged. OR ABORT makes a constraint clash fail the statement.
        return "UPDATE OR ABORT `youtube_video` SET `id` = ?,`type_id` = ?,`video_id` = ?,`title` = ?,`channel` = ?,`date` = ?,`date_millis` = ?,`duration` = ?,`views` = ?,`thumb_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeVideo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.typeId);
        if (value.videoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.channel == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.channel);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        stmt.bindLong(7, value.dateMillis);
        if (value.duration == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.duration);
        }
        if (value.views == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.views);
        }
        if (value.thumbUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.thumbUrl);
        }
        // Repeats value.id so that the row is matched on the id being written.
        stmt.bindLong(11, value.id);
      }
    };
    this.deleteByTypeStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the type id, and every video row carrying that type_id is
        // removed.
        return "DELETE FROM youtube_video WHERE type_id = ?";
      }
    };
    this.clearStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        return "DELETE FROM youtube_video";
      }
    };
  }


  public void insert(List<YoutubeVideo> videos) {
    // The list is written in one transaction. An exception on any row rolls back all of them.
    _db.runInTransaction(() -> insertionAdapter.insert(videos));
  }

  public void deleteByType(int typeId) {
    // Reuses the shared statement compiled in the constructor. typeId goes with it for the one
    // placeholder.
    DaoQueries.run(_db, deleteByTypeStatement, typeId);
  }

  public void deleteAll() {
    // Deletes every youtube_video row, whatever its type_id.
    DaoQueries.run(_db, clearStatement);
  }
}
