// Hand-on class for a shrunk library name: f.r.q is androidx.lifecycle.MediatorLiveData
// (e = observe, i = postValue, k = setValue, l = addSource).
package f.r;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class q<T> extends MediatorLiveData<T> {
  public void e(LifecycleOwner owner, Observer<? super T> observer) {
    observe(owner, observer);
  }

  public void i(T value) {
    postValue(value);
  }

  public void k(T value) {
    setValue(value);
  }

  public <S> void l(LiveData<S> source, Observer<? super S> onChanged) {
    addSource(source, onChanged);
  }
}
