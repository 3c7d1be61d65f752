/*
 * Rebuilds the pager's pages when the "entry_detail_font_size" preference changes. It acts only
 * while the fragment is added, not detached and not being removed, and only once both the pager
 * and the adapter exist.
 */
package app.ui.pager;

import android.content.SharedPreferences;

import java.util.Arrays;

public final class FontSizeChangeListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final EntryPagerFragment fragment;

    public FontSizeChangeListener(EntryPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        String[] keysToWatch = {
            "entry_detail_font_size"
        };
        // The key has to be in the watch list and also equal "entry_detail_font_size", so only
        // that key passes.
        if (fragment.isAdded() && !fragment.isDetached()
                && !fragment.isRemoving()
                && Arrays.asList(keysToWatch).contains(key)
                && "entry_detail_font_size".equals(key)) {

            if (fragment.viewPager == null) return;
            if (fragment.adapter == null) return;
            fragment.viewPager.invalidate();

            // Tells the pager and all observers that the pages have changed.
            EntryPagerFragment.EntryPagerAdapter adapter = fragment.adapter;
            adapter.notifyDataSetChanged();
        }
    }
}
