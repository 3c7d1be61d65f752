/*
 * Opens the entry detail screen for one entry. It builds an intent with the feed id, the entry's
 * id and thumbnail URL, a single-layout flag and the fragment's search query. It then logs a
 * select-content analytics event and starts the activity.
 */
package app.ui.pager;

import android.content.Intent;

import feed.reader.app.ui.activities.EntryDetailActivity;

import g.f.AnalyticsEvents;

import h.a.a.j.model.Entry;

public final class OpenEntryTask implements Runnable {
    public final EntrySearchFragment fragment;
    public final int feedId;
    public final Entry entry;

    public OpenEntryTask(EntrySearchFragment entrySearchFragment, int feedId, Entry entry) {
        this.fragment = entrySearchFragment;
        this.feedId = feedId;
        this.entry = entry;
    }

    @Override
    public final void run() {
        try {
            // A null activity makes the intent constructor throw, and the catch below turns that
            // into no action.
            Intent intent = new Intent(fragment.getActivity(), EntryDetailActivity.class);
            intent.putExtra("id", feedId);
            intent.putExtra("entry_id", entry.id);
            intent.putExtra("entry_image_url", entry.thumbUrl);
            intent.putExtra("is_single_layout", true);
            intent.putExtra("search_query", fragment.searchQuery);
            // AnalyticsEvents.logSelectContent runs before startActivity, so if it throws, the
            // screen does not open. Every exception here is swallowed.
            AnalyticsEvents.logSelectContent(fragment.getActivity(), entry.title, entry.url, "entry");
            fragment.getActivity().startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
