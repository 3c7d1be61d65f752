package app.ui.pager;

import android.os.Handler;

import androidx.lifecycle.Observer;

import androidx.work.WorkInfo;

import app.ui.listeners.FragmentRefreshRunnable;

import feed.reader.app.ui.activities.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SyncStateObserver implements Observer<List<WorkInfo>> {

    public final EntryListFragment fragment;

    public SyncStateObserver(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        if (workInfos != null && !workInfos.isEmpty()) {
            // We will process the first workInfo only
            WorkInfo workInfo = workInfos.get(0);

            // Until the work is finished, a SwipeRefreshRunnable is posted after 150 ms unless the
            // layout is already refreshing. Once it is, the list scrolls to the top and a refresh
            // follows 500 ms later.
            if (!workInfo.getState().isFinished()) {
                if (fragment.swipeRefreshLayout != null && !fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.postOnAnimationDelayed(
                            new SwipeRefreshRunnable(fragment), 150);
                }

            } else {
                // Scroll to top
                fragment.scrollToTop();

                // Refresh fragment
                if (fragment.getActivity() != null) {
                    // Any host other than MainActivity makes this cast throw.
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    new Handler().postDelayed(new FragmentRefreshRunnable(activity),
                            TimeUnit.MILLISECONDS.toMillis(500));
                }
            }
        }
    }
}
