package app.ui.pager;

import feed.reader.app.MyApplication;

import app.sync.AppComponent;

import java.util.Collections;

/**
 * Flips the bookmark flag of the fragment's entry, then refreshes the options menu on the UI
 * thread.
 */
public final class RefreshEntryTask implements Runnable {
    public final EntryDetailFragment fragment;

    public RefreshEntryTask(EntryDetailFragment entryDetailFragment) {
        this.fragment = entryDetailFragment;
    }

    @Override
    public final void run() {
        EntryDetailFragment entryDetailFragment = this.fragment;
        if (entryDetailFragment.getActivity() != null) {
            try {
                AppComponent appComponent = ((MyApplication) entryDetailFragment.getActivity().getApplicationContext()).getAppComponent();
                // Toggle the bookmark state, then read the stored state back
                appComponent.setBookmarked(entryDetailFragment.bookmarked == 1 ? 0 : 1, Collections.singletonList(entryDetailFragment.entryUrl));
                // A current value of 1 is written as 0, and any other value as 1. The field then
                // takes whatever the store holds.
                entryDetailFragment.bookmarked = appComponent.getEntryById(entryDetailFragment.entryId).isBookmarked;
                if (entryDetailFragment.getActivity() != null) {
                    // getActivity() is checked again after the store calls, and invalidation is posted to
                    // the UI thread.
                    entryDetailFragment.getActivity().runOnUiThread(new InvalidateMenuRunnable(entryDetailFragment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
