package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

/**
 * Passes each non-null paged list to the adapter's differ. If the adapter is null, nothing
 * happens.
 */
public final class ArticleListObserver implements Observer {
    public final YouTubeVideosFragment fragment;

    public ArticleListObserver(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        PagedList pagedList = (PagedList) o;
        if (pagedList != null) {
            if (fragment.adapter != null) {
                fragment.adapter.differ.submitList(pagedList);
            }
        }
    }
}
