/*
 * On every focus change, copies the search field's current text into the fragment's searchQuery.
 * If that copy fails, the error is printed and ignored, so the refresh on gaining focus still
 * runs.
 */
package app.ui.pager;

import android.view.View;

public final class QueryFocusListener implements View.OnFocusChangeListener {
    public final EntrySearchFragment fragment;

    public QueryFocusListener(EntrySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        try {
            fragment.searchQuery =
                    (fragment.searchView.getQuery().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only gaining focus calls viewModel.refresh().
        if (hasFocus) {
            fragment.viewModel.refresh();
        }
    }
}
