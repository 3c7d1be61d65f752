// Hand-on class for a shrunk library name: f.y.j_2 is androidx.room.RoomSQLiteQuery (l = acquire,
// p = bindLong, G = release), as a SupportSQLiteQuery over the real pooled query.
package f.y;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class j_2 implements SupportSQLiteQuery {
  public final RoomSQLiteQuery query;

  private j_2(RoomSQLiteQuery query) {
    this.query = query;
  }

  /** RoomSQLiteQuery.acquire. */
  public static j_2 l(String sql, int argumentCount) {
    return new j_2(RoomSQLiteQuery.acquire(sql, argumentCount));
  }

  /** RoomSQLiteQuery.bindLong. */
  public void p(int index, long value) {
    query.bindLong(index, value);
  }

  public void bindLong(int index, long value) {
    query.bindLong(index, value);
  }

  public void bindString(int index, String value) {
    query.bindString(index, value);
  }

  public void bindNull(int index) {
    query.bindNull(index);
  }

  /** RoomSQLiteQuery.release. */
  public void G() {
    query.release();
  }

  @Override public String getSql() {
    return query.getSql();
  }

  @Override public void bindTo(SupportSQLiteProgram statement) {
    query.bindTo(statement);
  }

  @Override public int getArgCount() {
    return query.getArgCount();
  }
}
