package app.ui.pager;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Shows the load-more bar while the next page of a YouTube search is fetched.
 */
public final class LoadMoreWorkObserver implements Observer<List<WorkInfo>> {
    public final VideoSearchFragment fragment;

    public LoadMoreWorkObserver(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        // loadMoreBar is null until onCreateView, so updates arriving before then change nothing.
        if (workInfos != null && !workInfos.isEmpty() && fragment.loadMoreBar != null) {
            // Only the first WorkInfo is read; any finished state, failed or cancelled included,
            // hides the bar.
            fragment.loadMoreBar.setVisibility(workInfos.get(0).getState().isFinished() ? View.GONE : View.VISIBLE);
        }
    }
}
