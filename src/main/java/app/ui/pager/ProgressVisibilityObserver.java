package app.ui.pager;

import android.view.View;

import java.util.List;

/**
 * Shows the load-more bar while the first work info's b.g() is false. Otherwise the bar is set to
 * GONE.
 */
public final class ProgressVisibilityObserver implements f.r.t {
    public final YouTubeVideosFragment fragment;

    public ProgressVisibilityObserver(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        YouTubeVideosFragment fragment = this.fragment;
        List workInfoList = (List) o;
        // A null or empty list leaves the bar as it is.
        if (workInfoList != null && !workInfoList.isEmpty()) {
            if (!((f.g0.s) workInfoList.get(0)).b.g()) {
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
