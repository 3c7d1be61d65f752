// Hand-on class for a shrunk library name: f.x.a is androidx.room.util.CursorUtil.
package f.x;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

public final class a {
  private a() {}

  /** CursorUtil.getColumnIndexOrThrow. */
  public static int n(Cursor cursor, String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
  }
}
