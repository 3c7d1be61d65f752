/*
 * Shows the video search fragment under a toolbar. A menu item opens a single-choice dialog of
 * search types, and the current type comes from a string preference holding an index into that
 * array.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.smszamapenzikiswahili.naenglish.R;

import app.sync.AppPreferences;
import app.ui.listeners.SearchClickListener;
import app.ui.pager.VideoSearchFragment;

/**
 * The YouTube search screen, with the choice of the search type.
 */
public class YoutubeSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.layout.activity_single_fragment, false);
        showFragment(savedInstanceState, new VideoSearchFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_youtube_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_type) {
            // The stored type must be a numeric string. It is used as the checked row, so "2"
            // checks the third type. A non-numeric value makes parseInt throw
            // NumberFormatException here.
            int current = Integer.parseInt(AppPreferences.getSearchType(this));
            new AlertDialog.Builder(this)
                    .setTitle(R.string.action_search_type)
                    .setSingleChoiceItems(R.array.youtube_search_types, current, new SearchClickListener(this, current))
                    .show();
            // Returning true marks the item handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
