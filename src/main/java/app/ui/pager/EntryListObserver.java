package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

/**
 * Passes each non-null paged search result list to the adapter's differ, but only if the adapter
 * exists.
 */
public final class EntryListObserver implements Observer {
    public final EntrySearchFragment fragment;

    public EntryListObserver(EntrySearchFragment fragment) {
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
