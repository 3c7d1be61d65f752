// Hand-on class for a shrunk library name: f.y.h_2 is androidx.room.RoomDatabase as the app's generated
// Room code calls it (h = mCallbacks, a_4 = the open database, b/c/l/g = assertNotMainThread,
// beginTransaction, setTransactionSuccessful, endTransaction, i = internalInitInvalidationTracker,
// f = createOpenHelper, e = createInvalidationTracker); h_2.b is RoomDatabase.Callback.
package f.y;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.List;

public abstract class h_2 extends RoomDatabase {
  protected List<b> h;
  protected volatile f.a0.a.b a_4;

  public abstract f.a0.a.c f(a configuration);

  public abstract g_2 e();

  @Override protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    return f(new a(configuration));
  }

  @Override protected InvalidationTracker createInvalidationTracker() {
    return e();
  }

  @SuppressWarnings("unchecked")
  @Override public void init(DatabaseConfiguration configuration) {
    h = (List<b>) (List<?>) configuration.callbacks;
    super.init(configuration);
  }

  public void b() {
    assertNotMainThread();
  }

  public void c() {
    beginTransaction();
  }

  public void l() {
    setTransactionSuccessful();
  }

  public void g() {
    endTransaction();
  }

  public void i(f.a0.a.b database) {
    mDatabase = database.db();
    internalInitInvalidationTracker(database.db());
  }

  /** RoomDatabase.Callback: a = onCreate, b = onOpen. */
  public abstract static class b extends RoomDatabase.Callback {
    public void a(f.a0.a.b db) {}

    public void b(f.a0.a.b db) {}
  }
}
