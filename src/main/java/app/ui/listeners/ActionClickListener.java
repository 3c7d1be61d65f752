/*
 * Click handler that opens the add dialog from the preferences helper, using the main activity it
 * holds as the host.
 */
package app.ui.listeners;

import android.view.View;

import feed.reader.app.ui.activities.MainActivity;

import app.sync.AppPreferences;

public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        AppPreferences.showAddDialog(activity);
    }
}
