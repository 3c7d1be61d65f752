package app.ui.pager;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * One shared, stateless failure callback. Every exception it receives is discarded.
 */
public final class IgnoreFailureListener implements OnFailureListener {
    public static final IgnoreFailureListener INSTANCE = new IgnoreFailureListener();
    @Override
    public final void onFailure(Exception e) {
        //no-op
    }
}
