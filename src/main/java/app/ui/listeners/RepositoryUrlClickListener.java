package app.ui.listeners;

import android.content.DialogInterface;

import feed.reader.app.ui.activities.BaseActivity;

import app.ads.IntentUtils;

/**
 * Opens the repository link on any item click; the chosen item is ignored.
 */
public final class RepositoryUrlClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public RepositoryUrlClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // The URL comes from the value obtained for the key "app_repository_url".
        IntentUtils.openUrl(activity, g.c.d.y.g_2.c().e("app_repository_url"));
    }
}
