/*
 * Handles the prompt's "not now" button by setting the launch count and the first-launch date back
 * to 0, so AppRater needs seven launches and three days anew; the dialog is dismissed even if
 * saving fails.
 */
package app.main;

import android.content.DialogInterface;

import app.sync.AppPreferences;

public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final AppRater rater;

    public LaterClickListener(AppRater rater) {
        this.rater = rater;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            AppPreferences.setAppRaterLaunchCount(rater.context, 0L);
            AppPreferences.setAppRaterDateFirstLaunch(rater.context, 0L);
            dialog.dismiss();
        } catch(Exception e) {
            try {
                dialog.dismiss();
            } catch(Exception ignored) {}
        }
    }
}
