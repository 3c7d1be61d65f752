// Hand-on class for a shrunk library name: f.y.q.b is androidx.room.util.DBUtil.
package f.y.q;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.util.DBUtil;

public final class b {
  private b() {}

  /** DBUtil.dropFtsSyncTriggers. */
  public static void a(f.a0.a.b database) {
    DBUtil.dropFtsSyncTriggers(database.db());
  }

  /** DBUtil.query. */
  public static Cursor b(f.y.h_2 database, f.y.j_2 query, boolean maybeCopy, CancellationSignal signal) {
    return DBUtil.query(database, query, maybeCopy, signal);
  }
}
