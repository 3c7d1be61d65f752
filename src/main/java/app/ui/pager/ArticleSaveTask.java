/*
 * Re-saves an entry found by its URL, then opens it. It reads the stored search result for the
 * EntryInfo's URL, rebuilds it as an Entry whose preview is extracted from its content, deletes
 * the stored row with that URL and inserts the new Entry. After a positive insert result it
 * re-reads the entry and, if the activity is still present, posts an OpenEntryTask to the UI
 * thread with the first category's id.
 */
package app.ui.pager;

import feed.reader.app.MyApplication;

import app.sync.AppComponent;
import h.a.a.j.model.Entry;
import h.a.a.j.model.EntryInfo;
import h.a.a.j.model.FeedIdentity;

import java.util.List;

public final class ArticleSaveTask implements Runnable {
    public final EntrySearchFragment fragment;
    public final EntryInfo entryInfo;

    public ArticleSaveTask(EntrySearchFragment entrySearchFragment, EntryInfo entryInfo) {
        this.fragment = entrySearchFragment;
        this.entryInfo = entryInfo;
    }

    @Override
    public final void run() {
        try {
            AppComponent appComponent = ((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent();
            EntryInfo entrySearchByUrl = appComponent.getEntrySearchByUrl(entryInfo.url);
            Entry entry = new Entry(entrySearchByUrl.feedId, entrySearchByUrl.title, entrySearchByUrl.author, entrySearchByUrl.date, entrySearchByUrl.dateMillis, entrySearchByUrl.url, entrySearchByUrl.thumbUrl, entrySearchByUrl.content, fragment.extractPreview(entrySearchByUrl.content), 1, 0, 0);
            appComponent.deleteEntryByUrl(entrySearchByUrl.url);
            // Nothing opens unless insertEntry returns a positive value. An empty category list
            // makes get(0) throw, and that exception is logged.
            if (appComponent.insertEntry(entry) > 0) {
                // The entry is re-read by URL so that the Entry handed to OpenEntryTask carries
                // its stored id, which is sent as entry_id.
                Entry entryByUrl = appComponent.getEntryByUrl(entry.url);
                List<FeedIdentity> categories = appComponent.getAllCategories();
                int feedId = categories.get(0).id;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new OpenEntryTask(fragment, feedId, entryByUrl));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
