// Hand-on class for a shrunk library name: f.y.b is androidx.room.EntityDeletionOrUpdateAdapter
// (b = createQuery, d = bind).
package f.y;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class b<T> extends EntityDeletionOrUpdateAdapter<T> {
  public b(h_2 database) {
    super(database);
  }

  public abstract String b();

  public abstract void d(f.a0.a.f.f_2 statement, T item);

  @Override protected String createQuery() {
    return b();
  }

  @Override protected void bind(SupportSQLiteStatement statement, T item) {
    d(new f.a0.a.f.f_2(statement), item);
  }
}
