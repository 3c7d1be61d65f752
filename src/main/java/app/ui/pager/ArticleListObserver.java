package app.ui.pager;

/**
 * Passes each non-null paged list to fragment.adapter.c.d. If the adapter is null, nothing
 * happens.
 */
public final class ArticleListObserver implements f.r.t {
    public final YouTubeVideosFragment fragment;

    public ArticleListObserver(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        YouTubeVideosFragment fragment = this.fragment;
        f.v.h_2 pagedList = (f.v.h_2) o;
        if (pagedList != null) {
            if (fragment.adapter != null) {
                fragment.adapter.c.d(pagedList);
            }
        }
    }
}
