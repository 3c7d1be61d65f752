// Hand-on class for a shrunk library name: f.y.q.c is androidx.room.util.FtsTableInfo.
package f.y.q;

import androidx.room.util.FtsTableInfo;
import java.util.Collections;
import java.util.Set;

public final class c extends FtsTableInfo {
  public c(String name, Set<String> columns, String createSql) {
    super(name, columns, createSql);
  }

  public c(String name, Set<String> columns, Set<String> options) {
    super(name, columns, options);
  }

  /** FtsTableInfo.parseOptions: the options of a CREATE VIRTUAL TABLE statement. */
  public static Set<String> a(String createSql) {
    return new FtsTableInfo("", Collections.<String>emptySet(), createSql).options;
  }
}
