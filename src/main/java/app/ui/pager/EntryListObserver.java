package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import h.a.a.j.model.EntryInfo;

/**
 * Passes each non-null paged search result list to the adapter's differ, but only if the adapter
 * exists.
 */
public final class EntryListObserver implements Observer<PagedList<EntryInfo>> {
    public final EntrySearchFragment fragment;

    public EntryListObserver(EntrySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(PagedList<EntryInfo> pagedList) {
        if (pagedList != null) {
            if (fragment.adapter != null) {
                fragment.adapter.differ.submitList(pagedList);
            }
        }
    }
}
