/*
 * Stateless failure listener for Play services tasks that discards every failure. INSTANCE can be
 * shared by any caller.
 */
package app.ui.pager;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    // Failures are ignored
    @Override
    public final void onFailure(Exception exc) {
    }
}
