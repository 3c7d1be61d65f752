/*
 * Forwards each non-null PagedList to the differ of the VideoSearchFragment's adapter, and ignores
 * updates while that fragment has no adapter yet.
 */
package app.ui.pager;

import androidx.paging.PagedList;
import androidx.lifecycle.Observer;

public final class ListSubmitObserver implements Observer<PagedList> {

    public final VideoSearchFragment fragment;

    public ListSubmitObserver(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PagedList pagedList) {
        if (pagedList != null && fragment.adapter != null) {
            fragment.adapter.differ.submitList(pagedList);
        }
    }
}
