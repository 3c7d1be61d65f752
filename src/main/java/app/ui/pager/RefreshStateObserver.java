/*
 * Mirrors the video type's refresh work in the swipe spinner. Both changes are posted on the
 * layout's animation timeline with a delay, instead of being applied directly.
 */
package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import java.util.List;
import app.sync.AppPreferences;

public final class RefreshStateObserver implements Observer<List<WorkInfo>> {
    public final YouTubeVideosFragment fragment;

    public RefreshStateObserver(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<WorkInfo> workInfoList) {
        if (workInfoList != null && !workInfoList.isEmpty()) {
            // Only the first entry is read. While its state is not finished, refreshing starts
            // after 150 ms unless swipeRefreshLayout is already refreshing.
            if (!workInfoList.get(0).getState().isFinished()) {
                if (fragment.swipeRefreshLayout != null &&
                        !fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout
                            .postOnAnimationDelayed(new StartRefreshRunnable(fragment),
                                    150L);
                }
            } else {
                // Once the work is finished, the spinner stops after 250 ms. The sync state for
                // this typeId is reset to 0 even when the layout is null.
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout
                            .postOnAnimationDelayed(new StopRefreshRunnable(fragment),
                                    250L);
                }
                AppPreferences.setTypeSyncState(fragment.getActivity(), fragment.typeId, 0);
            }
        }
    }
}
