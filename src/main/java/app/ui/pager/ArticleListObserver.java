package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import h.a.a.j.model.YoutubeVideo;

/**
 * Passes each non-null paged list to the adapter's differ. If the adapter is null, nothing
 * happens.
 */
public final class ArticleListObserver implements Observer<PagedList<YoutubeVideo>> {
    public final YouTubeVideosFragment fragment;

    public ArticleListObserver(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(PagedList<YoutubeVideo> pagedList) {
        if (pagedList != null) {
            if (fragment.adapter != null) {
                fragment.adapter.differ.submitList(pagedList);
            }
        }
    }
}
