/*
 * Recreates the entry detail screen when the entry_detail_font_size preference changes, so the
 * screen is rebuilt with the new size; changes to other keys are ignored.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import feed.reader.app.ui.activities.EntryDetailActivity;

import java.util.Arrays;

public final class FontSizePrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final EntryDetailActivity activity;
    public FontSizePrefListener(EntryDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A finishing activity is left alone, so it is not recreated during teardown.
        if (activity.isFinishing()) return;
        String[] keysToWatch = {"entry_detail_font_size"};
        if(!Arrays.asList(keysToWatch).contains(key)){
            return;
        }
        if(key.equals("entry_detail_font_size")){
            activity.recreate();
        }
    }
}
