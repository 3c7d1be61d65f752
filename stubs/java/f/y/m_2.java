// Hand-on class for a shrunk library name: f.y.m_2 is androidx.room.SharedSQLiteStatement (b = createQuery).
package f.y;

import androidx.room.SharedSQLiteStatement;

public abstract class m_2 extends SharedSQLiteStatement {
  public m_2(h_2 database) {
    super(database);
  }

  public abstract String b();

  @Override protected String createQuery() {
    return b();
  }
}
