package app.ui.pager;

/**
 * Passes each non-null paged search result list to fragment.adapter.c.d, but only if the adapter
 * exists.
 */
public final class EntryListObserver implements f.r.t {
    public final EntrySearchFragment fragment;

    public EntryListObserver(EntrySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        EntrySearchFragment fragment = this.fragment;
        f.v.h_2 pagedList = (f.v.h_2) o;
        if (pagedList != null) {
            if (fragment.adapter != null) {
                fragment.adapter.c.d(pagedList);
            }
        }
    }
}
