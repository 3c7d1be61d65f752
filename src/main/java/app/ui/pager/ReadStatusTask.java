/*
 * Marks the fragment's current entry as read. It looks up the entry URL by the fragment's entryId,
 * then passes that single URL to setUnread with 0 and setRecentRead with 1. Nothing happens
 * without an activity, and exceptions are printed.
 */
package app.ui.pager;

import feed.reader.app.MyApplication;

import app.sync.AppComponent;

import java.util.Collections;
import java.util.List;

public final class ReadStatusTask implements Runnable {
    public final EntryDetailFragment fragment;

    public ReadStatusTask(EntryDetailFragment entryDetailFragment) {
        this.fragment = entryDetailFragment;
    }

    @Override
    public final void run() {
        try {
            if (fragment.getActivity() != null) {
                AppComponent appComponent = ((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent();
                List<String> singletonList = Collections.singletonList(appComponent.getEntryUrlById(fragment.entryId));
                appComponent.setUnread(0, singletonList);
                appComponent.setRecentRead(1, singletonList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
