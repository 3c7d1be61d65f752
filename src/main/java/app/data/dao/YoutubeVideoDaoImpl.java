package app.data.dao;

import h.a.a.j.model.YoutubeVideo;
import f.a0.a.f.f_2;
import f.y.b;
import f.y.c;
import f.y.h_2;
import f.y.m_2;

import java.util.List;

/**
 * DAO for youtube_video, with an insert that replaces on conflict, a full-row update by id, a
 * delete by type, and a delete of all rows.
 */
public final class YoutubeVideoDaoImpl implements YoutubeVideoDao {
  public final h_2 _db;

  public final c<YoutubeVideo> insertionAdapter;

  public final b<YoutubeVideo> updateAdapter;

  public final m_2 deleteByTypeStatement;

  public final m_2 clearStatement;

  public YoutubeVideoDaoImpl(h_2 _db) {
    this._db = _db;
    this.insertionAdapter = new c<YoutubeVideo>(_db) {
      @Override
      public String b() {
        // nullif(?, 0) writes an id of 0 as NULL, so SQLite can assign the key for a new video.
        // Any other id is kept, and OR REPLACE deletes a row already holding it before inserting.
        // For example, id 0 gives a new row, while id 12 overwrites row 12.
        return "INSERT OR REPLACE INTO `youtube_video` (`id`,`type_id`,`video_id`,`title`,`channel`,`date`,`date_millis`,`duration`,`views`,`thumb_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f_2 stmt, YoutubeVideo value) {
        stmt.e.bindLong(1, value.id);
        // Only slot 1 goes through nullif; a typeId of 0 is stored as 0, not NULL.
        stmt.e.bindLong(2, value.typeId);
        if (value.videoId == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.videoId);
        }
        if (value.title == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.title);
        }
        if (value.channel == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.channel);
        }
        if (value.date == null) {
          stmt.e.bindNull(6);
        } else {
          stmt.e.bindString(6, value.date);
        }
        // dateMillis is a primitive long, so slot 7 is always bound and never NULL.
        stmt.e.bindLong(7, value.dateMillis);
        if (value.duration == null) {
          stmt.e.bindNull(8);
        } else {
          stmt.e.bindString(8, value.duration);
        }
        if (value.views == null) {
          stmt.e.bindNull(9);
        } else {
          stmt.e.bindString(9, value.views);
        }
        if (value.thumbUrl == null) {
          stmt.e.bindNull(10);
        } else {
          stmt.e.bindString(10, value.thumbUrl);
        }
      }
    };
    this.updateAdapter = new b<YoutubeVideo>(_db) {
      @Override
      public String b() {
        // UPDATE OR ABORT stops this statement on a constraint violation. The id is bound twice
        // from value.id, once to set it and once in the WHERE, so the row keeps its id.
        return "UPDATE OR ABORT `youtube_video` SET `id` = ?,`type_id` = ?,`video_id` = ?,`title` = ?,`channel` = ?,`date` = ?,`date_millis` = ?,`duration` = ?,`views` = ?,`thumb_url` = ? WHERE `id` = ?";
      }

      @Override
      public void d(f_2 stmt, YoutubeVideo value) {
        stmt.e.bindLong(1, value.id);
        stmt.e.bindLong(2, value.typeId);
        if (value.videoId == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.videoId);
        }
        if (value.title == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.title);
        }
        if (value.channel == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.channel);
        }
        if (value.date == null) {
          stmt.e.bindNull(6);
        } else {
          stmt.e.bindString(6, value.date);
        }
        stmt.e.bindLong(7, value.dateMillis);
        if (value.duration == null) {
          stmt.e.bindNull(8);
        } else {
          stmt.e.bindString(8, value.duration);
        }
        if (value.views == null) {
          stmt.e.bindNull(9);
        } else {
          stmt.e.bindString(9, value.views);
        }
        if (value.thumbUrl == null) {
          stmt.e.bindNull(10);
        } else {
          stmt.e.bindString(10, value.thumbUrl);
        }
        // Slot 11 selects the row; it must stay in step with slot 1.
        stmt.e.bindLong(11, value.id);
      }
    };
    this.deleteByTypeStatement = new m_2(_db) {
      @Override
      public String b() {
        // Removes only the videos of one type_id. clearStatement removes every row.
        final String _query = "DELETE FROM youtube_video WHERE type_id = ?";
        return _query;
      }
    };
    this.clearStatement = new m_2(_db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM youtube_video";
        return _query;
      }
    };
  }


  public void insert(List<YoutubeVideo> videos) {
    _db.runInTransaction(() -> insertionAdapter.insert(videos));
  }

  public void deleteByType(int typeId) {
    DaoQueries.run(_db, deleteByTypeStatement, typeId);
  }

  public void deleteAll() {
    DaoQueries.run(_db, clearStatement);
  }
}
