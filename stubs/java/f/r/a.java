// Hand-on class for a shrunk library name: f.r.a is androidx.lifecycle.AndroidViewModel, whose
// application the app's view models read as the field c.
package f.r;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;

public class a extends AndroidViewModel {
  public final Application c;

  public a(Application application) {
    super(application);
    c = application;
  }
}
