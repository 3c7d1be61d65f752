package app.data.dao;

import android.database.Cursor;

import h.a.a.j.model.YoutubeType;
import f.a0.a.f.f_2;
import f.y.b;
import f.y.c;
import f.y.h_2;
import f.y.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for youtube_type, with an insert that replaces on conflict, a full-row update by id, and a
 * delete of all rows.
 */
public final class YoutubeTypeDaoImpl implements YoutubeTypeDao {
  public final h_2 _db;

  public final c<YoutubeType> insertionAdapter;

  public final b<YoutubeType> updateAdapter;

  public final m_2 clearStatement;

  public YoutubeTypeDaoImpl(h_2 _db) {
    this._db = _db;
    this.insertionAdapter = new c<YoutubeType>(_db) {
      @Override
      public String b() {
        // nullif(?, 0) writes an id of 0 as NULL, so SQLite can assign the key for a new row. Any
        // other id is kept, and OR REPLACE deletes a conflicting row first. For example, id 0
        // gives a new row, while id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `youtube_type` (`id`,`unique_id`,`title`,`is_channel`,`order_num`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void d(f_2 stmt, YoutubeType value) {
        stmt.e.bindLong(1, value.id);
        if (value.uniqueId == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.uniqueId);
        }
        if (value.title == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.title);
        }
        stmt.e.bindLong(4, value.isChannel);
        stmt.e.bindLong(5, value.orderNum);
      }
    };
    this.updateAdapter = new b<YoutubeType>(_db) {
      @Override
      public String b() {
        // UPDATE OR ABORT stops this statement on a constraint violation and undoes its changes.
        return "UPDATE OR ABORT `youtube_type` SET `id` = ?,`unique_id` = ?,`title` = ?,`is_channel` = ?,`order_num` = ? WHERE `id` = ?";
      }

      @Override
      public void d(f_2 stmt, YoutubeType value) {
        stmt.e.bindLong(1, value.id);
        if (value.uniqueId == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.uniqueId);
        }
        if (value.title == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.title);
        }
        stmt.e.bindLong(4, value.isChannel);
        stmt.e.bindLong(5, value.orderNum);
        // Slot 6 is the WHERE key. It takes the same id as slot 1, so the row keeps its id.
        stmt.e.bindLong(6, value.id);
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.clearStatement = new m_2(_db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM youtube_type";
        return _query;
      }
    };
  }

  /**
   * _db.l() runs only after the insert returns. _db.g() in finally runs on every path, including
   * when the insert throws.
   */
  public long[] insertAll(final List<YoutubeType> videos) {
    this._db.b();
    this._db.c();
    try {
      long[] _result = this.insertionAdapter.h(videos);
      this._db.l();
      return _result;
    } finally {
      this._db.g();
    }
  }

  public void update(YoutubeType type) {
    _db.runInTransaction(() -> updateAdapter.handle(type));
  }

  public void deleteAll() {
    DaoQueries.run(_db, clearStatement);
  }

  public List<YoutubeType> getAll() {
    return read(DaoQueries.query(_db, "SELECT id, unique_id, title, is_channel, order_num FROM youtube_type ORDER BY order_num"));
  }

  public YoutubeType getByUniqueId(String uniqueId) {
    List<YoutubeType> types = read(DaoQueries.query(_db, "SELECT id, unique_id, title, is_channel, order_num FROM youtube_type WHERE unique_id = ?", uniqueId));
    return types.isEmpty() ? null : types.get(0);
  }

  private static List<YoutubeType> read(Cursor cursor) {
    try {
      List<YoutubeType> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        YoutubeType type = new YoutubeType();
        type.id = cursor.getInt(0);
        type.uniqueId = cursor.getString(1);
        type.title = cursor.getString(2);
        type.isChannel = cursor.getInt(3);
        type.orderNum = cursor.getInt(4);
        result.add(type);
      }
      return result;
    } finally {
      cursor.close();
    }
  }
}
