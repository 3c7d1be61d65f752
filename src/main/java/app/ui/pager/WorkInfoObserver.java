/*
 * Drives refresh feedback in the entry list from work info updates, looking only at the first
 * entry in each list. While that work is unfinished it posts SwipeRefreshRunnable 150 ms later.
 * Once the work reaches a finished state (succeeded, failed or cancelled), it marks the feed as
 * refreshed and scrolls to the top.
 */
package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;

import app.sync.AppPreferences;

import java.util.List;

public final class WorkInfoObserver implements Observer<List<WorkInfo>> {
    public final EntryListFragment fragment;

    public WorkInfoObserver(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<WorkInfo> workInfoList) {
        // A null or empty list, such as before any work with the tag exists, is ignored.
        if (workInfoList != null && !workInfoList.isEmpty()) {
            WorkInfo workInfo = workInfoList.get(0);
            if (!workInfo.getState().isFinished()) {
                SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
                // Skipping this when the indicator is already refreshing avoids posting another
                // runnable on every progress update.
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                    SwipeRefreshRunnable runnable = new SwipeRefreshRunnable(fragment);
                    swipeRefreshLayout.postOnAnimationDelayed(runnable, 150L);
                }
            }

            else {
                AppPreferences.setFeedRefreshed(fragment
                                .getActivity(),
                        fragment.categoryOrFeedId, true);

                fragment.scrollToTop();
            }
        }
    }
}
