package app.ui.pager;

import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * Calls entryList.j0(0) when the "toolbar_clicked" preference changes.
 */
public final class ScrollToTopPrefListener implements 
        SharedPreferences.OnSharedPreferenceChangeListener {
    public final EntryListFragment fragment;

    public ScrollToTopPrefListener(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        EntryListFragment fragment = this.fragment;
        String[] scrollKeyArray = {
                "toolbar_clicked"
        };
        // Acts only when O() is true and E and q_2 are both false. Any other key is ignored.
        if (fragment.O() &&
                !fragment.E && !fragment.q_2 &&
                Arrays.asList(scrollKeyArray).contains(key)) {
            if ("toolbar_clicked".equals(key)) {
                if (fragment.entryList != null) {
                    fragment.entryList.j0(0);
                }
            }
        }
    }
}
