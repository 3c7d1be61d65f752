/*
 * Background job that calls clearEntries on the app database, then posts ToggleViewModeRunnable to
 * the UI thread. The toggle is posted only if clearEntries returns without throwing. A detached
 * fragment skips both steps.
 */
package app.ui.pager;

import app.sync.AppComponent;
import feed.reader.app.MyApplication;

public final class RefreshDatabaseRunnable implements Runnable {
    public final FeedPagerFragment fragment;

    public RefreshDatabaseRunnable(FeedPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null) {
            try {
                AppComponent database =
                        ((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent();
                database.clearEntries();
                fragment.getActivity().runOnUiThread(new ToggleViewModeRunnable(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
