/*
 * Forwards a tap on a related-post card to the detail fragment that listens on the carousel
 * adapter. That fragment then opens the card's entry on its own screen.
 */
package app.ui.adapters;

import android.view.View;

import app.ui.pager.EntryDetailFragment;
import h.a.a.j.model.Entry;

/**
 * Opens a related post of the carousel in its entry page.
 */
public final class RelatedPostClickListener implements View.OnClickListener {
    public final RelatedPostsPagerAdapter adapter;
    public final Entry entry;

    public RelatedPostClickListener(RelatedPostsPagerAdapter adapter, Entry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        ((EntryDetailFragment) adapter.listener).openEntry(entry);
    }
}
