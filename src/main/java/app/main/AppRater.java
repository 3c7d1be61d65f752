/*
 * On each call, decides whether to show a non-cancelable rate prompt, counting launches and
 * keeping the first-launch time in shared preferences; the two click listeners reach back through
 * the public context and dialog fields.
 */
package app.main;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import app.sync.AppPreferences;

import com.smszamapenzikiswahili.naenglish.R;

/**
 * Prompts the rate dialog after 7 launches and 3 days since the first launch.
 */
public class AppRater {
    public Context context;
    public AlertDialog dialog;

    public AppRater(Context context) {
        this.context = context;
    }

    /**
     * Every call counts as a launch, even when no prompt is shown. force skips only the disabled
     * check; the launch and time thresholds still apply.
     */
    public void maybeShowRateDialog(boolean force) {
        if (!force && AppPreferences.isAppRaterDisabled(context)) {
            return;
        }
        long launchCount = 0;
        try {
            launchCount = PreferenceManager.
                    getDefaultSharedPreferences(context)
                    .getLong("app_rater_launch_count", launchCount);
        } catch(Exception e) {
            e.printStackTrace();
        }
        launchCount++;
        AppPreferences.setAppRaterLaunchCount(context, launchCount);
        long dateFirstLaunch = 0;
        try {
            dateFirstLaunch = PreferenceManager.
                    getDefaultSharedPreferences(context)
                    .getLong("app_rater_date_first_launch", dateFirstLaunch);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // A stored date of 0 means unset, so the first call, or the first after a reset to 0,
        // records the current time.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            AppPreferences.setAppRaterDateFirstLaunch(context, dateFirstLaunch);
        }
        // 259,200,000 ms is 3 days. Example: a seventh call 2 days after the first returns here;
        // an eighth call a day later shows the dialog.
        if (!(launchCount >= 7 && System.currentTimeMillis() >= dateFirstLaunch + (259_200_000))) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.apprater_rate_this_app));
        builder.setMessage(R.string.apprater_5_star_rating);
        builder.setPositiveButton(R.string.apprater_rate, new RateClickListener(this));
        builder.setNegativeButton(R.string.apprater_not_now, new LaterClickListener(this));
        dialog = builder.create();
        dialog.show();
    }
}
