// Hand-on type for a shrunk library name: f.v.e_2 stands for androidx.paging.DataSource, whose
// constructor is closed to other packages; the app's data sources (f.y.p.a) are real DataSources that
// carry this type, and e_2.a is DataSource.Factory (a = create).
package f.v;

import androidx.paging.DataSource;

public interface e_2<K, V> {

  abstract class a<K, V> extends DataSource.Factory<K, V> {
    public abstract e_2<K, V> a();

    @SuppressWarnings("unchecked")
    @Override public DataSource<K, V> create() {
      return (DataSource<K, V>) a();
    }
  }
}
