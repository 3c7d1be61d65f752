// Hand-on class for a shrunk library name: f.a0.a.f.f_2 is androidx.sqlite.db.framework.FrameworkSQLiteStatement,
// whose field e is the statement that the app's DAOs bind.
package f.a0.a.f;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f_2 {
  public final SupportSQLiteStatement e;

  public f_2(SupportSQLiteStatement e) {
    this.e = e;
  }
}
