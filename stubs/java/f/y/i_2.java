// Hand-on class for a shrunk library name: f.y.i_2 is androidx.room.RoomOpenHelper, i_2.a its Delegate
// (a createAllTables, b dropAllTables, c onCreate, d onOpen, e onPostMigrate, f onPreMigrate,
// g onValidateSchema) and i_2.b its ValidationResult.
package f.y;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class i_2 extends RoomOpenHelper {
  public i_2(f.y.a configuration, a delegate, String identityHash, String legacyHash) {
    super(configuration.configuration, delegate, identityHash, legacyHash);
  }

  public abstract static class a extends RoomOpenHelper.Delegate {
    public a(int version) {
      super(version);
    }

    public abstract void a(f.a0.a.b db);

    public abstract void b(f.a0.a.b db);

    public abstract void c(f.a0.a.b db);

    public abstract void d(f.a0.a.b db);

    public abstract void e(f.a0.a.b db);

    public abstract void f(f.a0.a.b db);

    public abstract b g(f.a0.a.b db);

    @Override protected void createAllTables(SupportSQLiteDatabase db) { a(new f.a0.a.f.a(db)); }

    @Override protected void dropAllTables(SupportSQLiteDatabase db) { b(new f.a0.a.f.a(db)); }

    @Override protected void onCreate(SupportSQLiteDatabase db) { c(new f.a0.a.f.a(db)); }

    @Override protected void onOpen(SupportSQLiteDatabase db) { d(new f.a0.a.f.a(db)); }

    @Override protected void onPostMigrate(SupportSQLiteDatabase db) { e(new f.a0.a.f.a(db)); }

    @Override protected void onPreMigrate(SupportSQLiteDatabase db) { f(new f.a0.a.f.a(db)); }

    @Override protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      return g(new f.a0.a.f.a(db));
    }
  }

  public static class b extends RoomOpenHelper.ValidationResult {
    public b(boolean isValid, String expectedFoundMsg) {
      super(isValid, expectedFoundMsg);
    }
  }
}
