package app.ui.pager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/*
    A Runnable class that may contain a reference to an object out of its scope to access it.
 */
public final class SwipeRefreshRunnable implements Runnable {

    public final EntryListFragment fragment;

    public SwipeRefreshRunnable(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing when the layout is null, so running this before the view exists or after it
        // is destroyed is harmless.
        SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }
}
