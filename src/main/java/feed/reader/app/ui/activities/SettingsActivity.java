/*
 * Builds the settings screen from the preferences resource. For each list preference among the
 * screen's direct children, it attaches the shared change listener and calls it once with the
 * stored value, so the summary is filled before any change.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import com.smszamapenzikiswahili.naenglish.R;

import app.ui.listeners.DelegatingPreferenceActivity;
import app.ui.listeners.SummaryUpdater;

/**
 * The settings: each list shows its chosen value as its summary.
 */
public class SettingsActivity extends DelegatingPreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the loop, which reads the screen these preferences build.
        addPreferencesFromResource(R.xml.preferences);
        // Only the screen's direct children are visited, so a list nested inside a category is not
        // reached.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof ListPreference) {
                preference.setOnPreferenceChangeListener(SummaryUpdater.INSTANCE);
                // The stored value is passed as is, including null while a list has nothing
                // chosen.
                SummaryUpdater.INSTANCE.onPreferenceChange(preference, ((ListPreference) preference).getValue());
            }
        }
    }
}
