package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import h.a.a.j.model.Entry;

/**
 * Hands each new page list of the tab's entries to its adapter.
 */
public final class EntriesObserver implements Observer<PagedList<Entry>> {
    public final EntryListFragment fragment;

    public EntriesObserver(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PagedList<Entry> entries) {
        // A list that arrives while the fragment has no adapter is dropped, not queued.
        if (fragment.entryAdapter != null) {
            fragment.entryAdapter.differ.submitList(entries);
        }
    }
}
