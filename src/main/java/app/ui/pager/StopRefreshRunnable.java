/*
 * When run, takes the fragment's swipe layout out of the refreshing state, and does nothing if the
 * layout field is null.
 */
package app.ui.pager;

public final class StopRefreshRunnable implements Runnable {
    public final YouTubeVideosFragment fragment;

    public StopRefreshRunnable(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
