package app.ui.pager;

import java.util.List;

import app.sync.AppPreferences;

/**
 * Drives the swipe refresh spinner from this type's refresh work info.
 */
public final class RefreshStateObserver implements f.r.t {
    public final YouTubeVideosFragment fragment;

    public RefreshStateObserver(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        YouTubeVideosFragment fragment = this.fragment;
        List workInfoList = (List) o;
        // A null or empty list changes nothing.
        if (workInfoList != null && !workInfoList.isEmpty()) {
            // Only the first entry is read. While b.g() is false, refreshing starts after 150 ms
            // unless swipeRefreshLayout.g is already set.
            if (!((f.g0.s) workInfoList.get(0)).b.g()) {
                if (fragment.swipeRefreshLayout != null &&
                        !fragment.swipeRefreshLayout.g) {
                    fragment.swipeRefreshLayout
                            .postOnAnimationDelayed(new StartRefreshRunnable(fragment),
                                    150L);
                }
            } else {
                // Otherwise refreshing stops after 250 ms and the type's sync state is reset to 0.
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout
                            .postOnAnimationDelayed(new StopRefreshRunnable(fragment),
                                    250L);
                }
                AppPreferences.setTypeSyncState(fragment.r(), fragment.typeId, 0);
            }
        }
    }
}
