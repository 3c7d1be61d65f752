// Hand-on class for a shrunk library name: f.y.a is androidx.room.DatabaseConfiguration
// (a = sqliteOpenHelperFactory, b = context, c = name).
package f.y;

import android.content.Context;
import androidx.room.DatabaseConfiguration;

public final class a {
  public final f.a0.a.c.a a;
  public final Context b;
  public final String c;
  public final DatabaseConfiguration configuration;

  public a(DatabaseConfiguration configuration) {
    a = new f.a0.a.c.a(configuration.sqliteOpenHelperFactory);
    b = configuration.context;
    c = configuration.name;
    this.configuration = configuration;
  }
}
