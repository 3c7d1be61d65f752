// Hand-on class for a shrunk library name: f.y.g_2 is androidx.room.InvalidationTracker.
package f.y;

import androidx.room.InvalidationTracker;
import java.util.Map;
import java.util.Set;

public class g_2 extends InvalidationTracker {
  public g_2(h_2 database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
    super(database, shadowTablesMap, viewTables, tableNames);
  }
}
