/*
 * Shows one entry in a single fragment and listens for preference changes while the screen exists,
 * so a new font size reaches the open entry.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;

import app.sync.AppPreferences;
import app.ui.listeners.EntryDetailBaseActivity;
import app.ui.listeners.FontSizePrefListener;
import app.ui.pager.EntryDetailFragment;

/**
 * One entry on its own page; a new font size redraws it.
 */
public class EntryDetailActivity extends EntryDetailBaseActivity {
    /**
     * Kept in a field so the instance registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    private final FontSizePrefListener fontSizeListener = new FontSizePrefListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.registerPreferenceListener(this, fontSizeListener);
        showFragment(savedInstanceState, new EntryDetailFragment());
    }

    @Override
    protected void onDestroy() {
        AppPreferences.unregisterPreferenceListener(this, fontSizeListener);
        super.onDestroy();
    }
}
