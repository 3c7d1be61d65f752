// Hand-on class for a shrunk library name: f.y.q.e_2 is androidx.room.util.TableInfo, with Column (a),
// ForeignKey (b) and Index (d_2). Each holds the real object, so equals compares what TableInfo compares.
package f.y.q;

import androidx.room.util.TableInfo;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class e_2 {
  public final TableInfo info;

  private e_2(TableInfo info) {
    this.info = info;
  }

  public e_2(String name, Map<String, a> columns, Set<b> foreignKeys, Set<d_2> indices) {
    Map<String, TableInfo.Column> realColumns = new HashMap<>();
    for (Map.Entry<String, a> column : columns.entrySet()) {
      realColumns.put(column.getKey(), column.getValue().column);
    }
    Set<TableInfo.ForeignKey> realKeys = new HashSet<>();
    for (b key : foreignKeys) {
      realKeys.add(key.foreignKey);
    }
    Set<TableInfo.Index> realIndices = new HashSet<>();
    for (d_2 index : indices) {
      realIndices.add(index.index);
    }
    info = new TableInfo(name, realColumns, realKeys, realIndices);
  }

  /** TableInfo.read. */
  public static e_2 a(f.a0.a.b database, String tableName) {
    return new e_2(TableInfo.read(database.db(), tableName));
  }

  @Override public boolean equals(Object o) {
    return o instanceof e_2 && info.equals(((e_2) o).info);
  }

  @Override public int hashCode() {
    return info.hashCode();
  }

  @Override public String toString() {
    return info.toString();
  }

  public static final class a {
    public final TableInfo.Column column;

    public a(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
      column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
  }

  public static final class b {
    public final TableInfo.ForeignKey foreignKey;

    public b(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
      foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
    }
  }

  public static final class d_2 {
    public final TableInfo.Index index;

    public d_2(String name, boolean unique, List<String> columns) {
      index = new TableInfo.Index(name, unique, columns);
    }
  }
}
