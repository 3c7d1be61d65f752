// Hand-on class for a shrunk library name: f.y.p.a is androidx.room.paging.LimitOffsetDataSource
// (i = convertRows).
package f.y.p;

import android.database.Cursor;
import androidx.room.paging.LimitOffsetDataSource;
import java.util.List;

public abstract class a<T> extends LimitOffsetDataSource<T> implements f.v.e_2<Integer, T> {
  protected a(f.y.h_2 database, f.y.j_2 query, boolean inTransaction, String... tables) {
    super(database, query, inTransaction, tables);
  }

  public abstract List<T> i(Cursor cursor);

  @Override protected List<T> convertRows(Cursor cursor) {
    return i(cursor);
  }
}
