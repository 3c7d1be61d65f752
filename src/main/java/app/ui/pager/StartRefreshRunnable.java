/*
 * When run, puts the fragment's swipe layout into the refreshing state, and does nothing if the
 * layout field is null.
 */
package app.ui.pager;

public final class StartRefreshRunnable implements Runnable {
    public final YouTubeVideosFragment fragment;

    public StartRefreshRunnable(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
