/*
 * When run, turns off the refreshing indicator of the EntryListFragment's SwipeRefreshLayout, and
 * does nothing if that layout is null. The field is read at run time, so a layout assigned after
 * construction is still used.
 */
package app.ui.pager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class StopRefreshRunnable2 implements Runnable {

    public final EntryListFragment fragment;

    public StopRefreshRunnable2(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
