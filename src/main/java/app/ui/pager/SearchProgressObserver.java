package app.ui.pager;

import android.view.View;

import java.util.List;

/**
 * The progress bar follows the first work info: visible while b.g() is false, otherwise INVISIBLE,
 * which keeps its layout space.
 */
public final class SearchProgressObserver implements f.r.t {
    public final EntrySearchFragment fragment;

    public SearchProgressObserver(EntrySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        EntrySearchFragment fragment = this.fragment;
        List workInfoList = (List) o;
        // A null or empty list leaves the bar unchanged.
        if (workInfoList != null && !workInfoList.isEmpty()) {
            if (!((f.g0.s) workInfoList.get(0)).b.g()) {
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
