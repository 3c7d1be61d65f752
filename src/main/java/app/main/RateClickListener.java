/*
 * Handles the rate prompt's positive button: it may turn off further prompts, opens the app's
 * store page through a market: URI and dismisses the AppRater's dialog.
 */
package app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDialog;

public final class RateClickListener implements DialogInterface.OnClickListener {
    public final AppRater rater;

    public RateClickListener(AppRater rater) {
        this.rater = rater;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stays false when the connectivity service is unavailable, reports no active network, or
        // throws, so prompts remain enabled in those cases.
        boolean isInternetConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    rater.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                isInternetConnected = activeNetwork != null && activeNetwork.isConnected();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // disable further prompts only when a network connection is available
        if (isInternetConnected) {
            try {
                PreferenceManager.getDefaultSharedPreferences(rater.context)
                        .edit().putBoolean("is_disable_app_rater", true).apply();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        try {
            String url = String.format("market://details?id=%s", rater.context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            rater.context.startActivity(intent);
        } catch(Exception ignored) {}
        // Uses the dialog stored on the AppRater rather than the one passed in, null-checked
        // because AppRater assigns it only when showing the prompt.
        AppCompatDialog shownDialog = rater.dialog;
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
    }
}
