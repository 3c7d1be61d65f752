/*
 * Fills the about screen with the installed version name and wires two rows to dialogs. One dialog
 * lists the contact addresses from the remote settings; the other shows the source code address,
 * with one button to open it and one to close.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.smszamapenzikiswahili.naenglish.R;

import app.main.AdUnitIds;
import app.ui.listeners.AboutEmailClickListener;
import app.ui.listeners.FinishClickListener;
import app.ui.listeners.RepositoryUrlClickListener;

/**
 * About the app: its version, the developer's e-mail addresses and its source code.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.layout.activity_about, true);
        try {
            // A failed package lookup is only logged and leaves the version text as the layout set
            // it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.about_contact).setOnClickListener(v -> {
            // The same array feeds both the dialog and its listener, so a tapped row's index picks
            // the matching address.
            String[] addresses = {AdUnitIds.getDeveloperEmail(), AdUnitIds.getClientEmail()};
            new AlertDialog.Builder(this)
                    .setTitle(R.string.about_contact)
                    .setItems(addresses, new AboutEmailClickListener(this, addresses))
                    .show();
        });
        findViewById(R.id.about_source).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.about_source)
                .setMessage(FirebaseRemoteConfig.getInstance().getString("app_repository_url"))
                .setPositiveButton(R.string.about_open, new RepositoryUrlClickListener(this))
                .setNegativeButton(R.string.close, new FinishClickListener(this))
                .show());
    }
}
