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
        if (fragment.getActivity() != null) {
            try {
                AppComponent appComponent = ((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent();
                // Toggle the bookmark state, then read the stored state back
                appComponent.setBookmarked(fragment.bookmarked == 1 ? 0 : 1, Collections.singletonList(fragment.entryUrl));
                // A current value of 1 is written as 0, and any other value as 1. The field then
                // takes whatever the store holds.
                fragment.bookmarked = appComponent.getEntryById(fragment.entryId).isBookmarked;
                if (fragment.getActivity() != null) {
                    // getActivity() is checked again after the store calls, and invalidation is posted to
                    // the UI thread.
                    fragment.getActivity().runOnUiThread(new InvalidateMenuRunnable(fragment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
