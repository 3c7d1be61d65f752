/*
 * Shared, stateless listener that shows a preference's new value as its summary and always accepts
 * the change.
 */
package app.ui.listeners;

import android.preference.ListPreference;
import android.preference.Preference;

public final class SummaryUpdater implements Preference.OnPreferenceChangeListener {
    public static final SummaryUpdater INSTANCE = new SummaryUpdater();
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();
        CharSequence newValue = stringValue;
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // List preferences show the entry label, not the stored value; a value that is not
            // found gives index -1 and a null summary.
            int index = listPreference.findIndexOfValue(stringValue);
            newValue = index >= 0
                    ? listPreference.getEntries()[index]
                    : null;
        }
        preference.setSummary(newValue);
        return true;
    }
}
