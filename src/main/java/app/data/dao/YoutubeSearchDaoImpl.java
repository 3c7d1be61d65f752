package app.data.dao;

import h.a.a.j.model.YoutubeSearch;
import f.a0.a.f.f_2;
import f.y.c;
import f.y.h_2;
import f.y.m_2;

/**
 * DAO for the youtube_search table, holding one insert statement and one statement that empties
 * the table.
 */
public final class YoutubeSearchDaoImpl implements YoutubeSearchDao {
  public final h_2 _db;

  public final c<YoutubeSearch> insertionAdapter;

  public final m_2 clearStatement;

  public YoutubeSearchDaoImpl(h_2 _db) {
    this._db = _db;
    this.insertionAdapter = new c<YoutubeSearch>(_db) {
      @Override
      public String b() {
        // INSERT OR IGNORE skips a row that would break a uniqueness constraint without error, so
        // re-inserting a stored result leaves the old row as it was.
        return "INSERT OR IGNORE INTO `youtube_search` (`video_id`,`title`,`channel`,`date`,`date_millis`,`duration`,`views`,`thumb_url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f_2 stmt, YoutubeSearch value) {
        // Placeholders are 1-based and follow the column list order; a null string binds SQL NULL.
        if (value.videoId == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindString(1, value.videoId);
        }
        if (value.title == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.title);
        }
        if (value.channel == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.channel);
        }
        if (value.date == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.date);
        }
        // dateMillis is a primitive long, so slot 5 is always bound and never NULL.
        stmt.e.bindLong(5, value.dateMillis);
        if (value.duration == null) {
          stmt.e.bindNull(6);
        } else {
          stmt.e.bindString(6, value.duration);
        }
        if (value.views == null) {
          stmt.e.bindNull(7);
        } else {
          stmt.e.bindString(7, value.views);
        }
        if (value.thumbUrl == null) {
          stmt.e.bindNull(8);
        } else {
          stmt.e.bindString(8, value.thumbUrl);
        }
      }
    };
    this.clearStatement = new m_2(_db) {
      @Override
      public String b() {
        // No WHERE clause, so every search row is removed.
        final String _query = "DELETE FROM youtube_search";
        return _query;
      }
    };
  }

  public void insert(java.util.List<YoutubeSearch> videos) {
    _db.runInTransaction(() -> insertionAdapter.insert(videos));
  }

  public void deleteAll() {
    DaoQueries.run(_db, clearStatement);
  }
}
