/*
 * Dialog handler that opens the URL stored under app_repository_url in Firebase Remote Config,
 * reading the value at click time, whatever item was chosen.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import feed.reader.app.ui.activities.BaseActivity;

import app.ads.IntentUtils;

public final class RepositoryUrlClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public RepositoryUrlClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int item) {
        IntentUtils.openUrl(activity, FirebaseRemoteConfig.getInstance().getString("app_repository_url"));
    }
}
