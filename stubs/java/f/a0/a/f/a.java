// Hand-on class for a shrunk library name: f.a0.a.f.a is androidx.sqlite.db.framework.FrameworkSQLiteDatabase,
// whose field e is the database that the app's Room code writes to.
package f.a0.a.f;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class a implements f.a0.a.b {
  public final SupportSQLiteDatabase e;

  public a(SupportSQLiteDatabase e) {
    this.e = e;
  }

  @Override public SupportSQLiteDatabase db() {
    return e;
  }

  /** SupportSQLiteDatabase.query(String). */
  public Cursor l(String sql) {
    return e.query(sql);
  }
}
