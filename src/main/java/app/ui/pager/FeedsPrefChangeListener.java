/*
 * Reacts to preference changes that affect the feed pager. A change of feed language reloads the
 * default feeds in a background task, while a change to layout, view mode, date sort or the
 * refresh flag reloads the categories. Other keys are ignored.
 */
package app.ui.pager;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

public final class FeedsPrefChangeListener implements 
        SharedPreferences.OnSharedPreferenceChangeListener {
    public final FeedPagerFragment fragment;

    public FeedsPrefChangeListener(FeedPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        String[] prefsArray = {
                "feeds_language_code",
                "layout_type",
                "view_mode",
                "sort_by_date",
                "global_refresh"
        };
        // A null key is reported as absent by contains(), so it never reaches the switch, where
        // switching on a null string would throw.
        List<String> prefList = Arrays.asList(prefsArray);
        if (prefList.contains(key)) {
            switch (key) {
                case "feeds_language_code":
                    new FeedPagerFragment.LoadDefaultFeedsTask(fragment).execute();
                    break;

                case "layout_type":
                case "global_refresh":
                case "view_mode":
                case "sort_by_date":
                    fragment.loadCategories();
                    break;
            }
        }
    }
}
