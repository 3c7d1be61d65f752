/*
 * Shows or hides the fragment's load-more bar from the state of the load-more work. Only the first
 * WorkInfo is read. A null or empty list leaves the bar as it is, and a null bar is skipped.
 */
package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import android.view.View;
import java.util.List;

/**
 * Shows the load-more bar while the first work info is unfinished. Otherwise the bar is set to
 * GONE.
 */
public final class ProgressVisibilityObserver implements Observer<List<WorkInfo>> {
    public final YouTubeVideosFragment fragment;

    public ProgressVisibilityObserver(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<WorkInfo> workInfoList) {
        if (workInfoList != null && !workInfoList.isEmpty()) {
            // isFinished() is true for succeeded, failed and cancelled work, so any of those hides
            // the bar.
            if (!workInfoList.get(0).getState().isFinished()) {
                if (fragment.loadMoreBar != null) {
                    fragment.loadMoreBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.loadMoreBar != null) {
                    fragment.loadMoreBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
