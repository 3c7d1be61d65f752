// Hand-on class for a shrunk library name: f.y.c is androidx.room.EntityInsertionAdapter (b = createQuery,
// d = bind, e = insert(Iterable), h = insertAndReturnIdsArray).
package f.y;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collection;

public abstract class c<T> extends EntityInsertionAdapter<T> {
  public c(h_2 database) {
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

  public void e(Iterable<? extends T> items) {
    insert(items);
  }

  public long[] h(Collection<? extends T> items) {
    return insertAndReturnIdsArray(items);
  }
}
