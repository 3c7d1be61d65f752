package feed.reader.app.ui.activities;

import android.os.Bundle;

import com.smszamapenzikiswahili.naenglish.R;

import app.sync.AppPreferences;
import app.ui.listeners.EntryDetailBaseActivity;
import app.ui.listeners.FontSizePrefListener;
import app.ui.pager.EntryDetailFragment;

/**
 * One entry on its own page; a new font size redraws it.
 */
public class EntryDetailActivity extends EntryDetailBaseActivity {
    private final FontSizePrefListener fontSizeListener = new FontSizePrefListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.registerPreferenceListener(this, fontSizeListener);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new EntryDetailFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        AppPreferences.unregisterPreferenceListener(this, fontSizeListener);
        super.onDestroy();
    }
}
