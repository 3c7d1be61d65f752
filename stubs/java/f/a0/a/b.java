// Hand-on type for a shrunk library name: f.a0.a.b stands for androidx.sqlite.db.SupportSQLiteDatabase,
// as the app's Room code receives it; f.a0.a.f.a is the one implementation and holds the real database.
package f.a0.a;

public interface b {
  androidx.sqlite.db.SupportSQLiteDatabase db();
}
