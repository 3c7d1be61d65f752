package feed.reader.app.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.ui.listeners.EntryDetailBaseActivity;
import app.ui.pager.EntryPagerFragment;

/**
 * Pages through the entries of a list; the title shows the page count.
 */
public class EntryDetailsActivity extends EntryDetailBaseActivity {
    public ActionBar actionBar;
    public String pageCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the screen has no action bar.
        actionBar = getSupportActionBar();
        showFragment(savedInstanceState, new EntryPagerFragment());
    }
}
