package app.ui.pager;

import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * Calls entryList.scrollToPosition(0) when the "toolbar_clicked" preference changes.
 */
public final class ScrollToTopPrefListener implements 
        SharedPreferences.OnSharedPreferenceChangeListener {
    public final EntryListFragment fragment;

    public ScrollToTopPrefListener(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        String[] scrollKeyArray = {
                "toolbar_clicked"
        };
        // Acts only while the fragment is added, not detached and not being removed. Any other key
        // is ignored.
        if (fragment.isAdded() &&
                !fragment.isDetached() && !fragment.isRemoving() &&
                Arrays.asList(scrollKeyArray).contains(key)) {
            if ("toolbar_clicked".equals(key)) {
                if (fragment.entryList != null) {
                    fragment.entryList.scrollToPosition(0);
                }
            }
        }
    }
}
