package feed.reader.app.ui.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.smszamapenzikiswahili.naenglish.R;

import app.ui.pager.EntrySearchFragment;

/**
 * The article search: its search view opens at once, and closing it goes back.
 */
public class EntrySearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new EntrySearchFragment())
                    .commit();
        }
    }
}
