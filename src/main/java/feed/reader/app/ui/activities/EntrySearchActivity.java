package feed.reader.app.ui.activities;

import android.os.Bundle;

import com.smszamapenzikiswahili.naenglish.R;

import app.ui.pager.EntrySearchFragment;

/**
 * The article search: its search view opens at once, and closing it goes back.
 */
public class EntrySearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no up arrow: closing the search view is what goes back.
        setToolbarContent(R.layout.activity_single_fragment, false);
        showFragment(savedInstanceState, new EntrySearchFragment());
    }
}
