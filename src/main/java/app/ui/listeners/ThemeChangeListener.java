/*
 * Recreates the main activity whenever the theme_app preference changes, so the screen is rebuilt
 * with the new theme; other keys are ignored.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import feed.reader.app.ui.activities.MainActivity;

import java.util.Arrays;

public final class ThemeChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public ThemeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String[] keysToWatch = {"theme_app"};
        // Only the listed keys pass; any other key, or a null one, returns here.
        if (!Arrays.asList(keysToWatch).contains(key)) {
            return;
        }
        if (key.equals("theme_app")) {
            activity.recreate();
        }
    }
}
