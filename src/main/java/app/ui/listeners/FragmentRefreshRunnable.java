/*
 * Reloads categories in the currently shown pager fragment, but only while the entry list fragment
 * holds a non-empty search query; otherwise the task does nothing.
 */
package app.ui.listeners;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import feed.reader.app.ui.activities.MainActivity;

import app.sync.AppPreferences;

import app.ui.pager.EntryListFragment;
import app.ui.pager.FeedPagerFragment;

public final class FragmentRefreshRunnable implements Runnable {
    public final MainActivity activity;
    public FragmentRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        EntryListFragment entryFragment = activity.getEntryFragment();
        if (entryFragment != null && !TextUtils.isEmpty(entryFragment.searchQuery)) {
            // The current page index is read from the stored preferences, so page 3 yields the
            // lookup tag frag3.
            int currentPage = AppPreferences.getCurrentPageIndex(activity);
            // pager fragments are tagged "frag" + page index
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("frag" + currentPage);
            // instanceof also rejects null, so a missing or differently typed fragment is skipped.
            if (fragment instanceof FeedPagerFragment) {
                FeedPagerFragment feedPagerFragment = (FeedPagerFragment) fragment;
                feedPagerFragment.loadCategories();
            }
        }
    }
}
