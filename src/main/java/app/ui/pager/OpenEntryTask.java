package app.ui.pager;

import android.content.Intent;

import feed.reader.app.ui.activities.EntryDetailActivity;

import g.f.AnalyticsEvents;

import h.a.a.j.model.Entry;

/**
 * Opens the detail screen for one search result. The extras carry the feed id, entry id, image
 * URL, search query and a single-layout flag.
 */
public final class OpenEntryTask implements Runnable {
    public final EntrySearchFragment fragment;
    public final int feedId;
    public final Entry entry;

    public OpenEntryTask(EntrySearchFragment entrySearchFragment, int i, Entry entry) {
        this.fragment = entrySearchFragment;
        this.feedId = i;
        this.entry = entry;
    }

    @Override
    public final void run() {
        EntrySearchFragment entrySearchFragment = this.fragment;
        int i = this.feedId;
        Entry entry = this.entry;
        try {
            Intent intent = new Intent(entrySearchFragment.getActivity(), EntryDetailActivity.class);
            intent.putExtra("id", i);
            intent.putExtra("entry_id", entry.id);
            intent.putExtra("entry_image_url", entry.thumbUrl);
            intent.putExtra("is_single_layout", true);
            intent.putExtra("search_query", entrySearchFragment.searchQuery);
            // AnalyticsEvents.logSelectContent runs before startActivity, so if it throws, the
            // screen does not open. Every exception here is swallowed.
            AnalyticsEvents.logSelectContent(entrySearchFragment.getActivity(), entry.title, entry.url, "entry");
            entrySearchFragment.getActivity().startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
