// Hand-on type for a shrunk library name: f.a0.a.c is androidx.sqlite.db.SupportSQLiteOpenHelper, with its
// Configuration (c.b) and Factory (c.a) as the app's generated Room code calls them.
package f.a0.a;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface c extends SupportSQLiteOpenHelper {

  /** SupportSQLiteOpenHelper.Configuration. */
  final class b {
    public final SupportSQLiteOpenHelper.Configuration configuration;

    public b(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory) {
      configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build();
    }
  }

  /** SupportSQLiteOpenHelper.Factory. */
  final class a {
    public final SupportSQLiteOpenHelper.Factory factory;

    public a(SupportSQLiteOpenHelper.Factory factory) {
      this.factory = factory;
    }

    public c a(b configuration) {
      SupportSQLiteOpenHelper helper = factory.create(configuration.configuration);
      return new c() {
        @Override public String getDatabaseName() { return helper.getDatabaseName(); }
        @Override public void setWriteAheadLoggingEnabled(boolean enabled) { helper.setWriteAheadLoggingEnabled(enabled); }
        @Override public androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase() { return helper.getWritableDatabase(); }
        @Override public androidx.sqlite.db.SupportSQLiteDatabase getReadableDatabase() { return helper.getReadableDatabase(); }
        @Override public void close() { helper.close(); }
      };
    }
  }
}
