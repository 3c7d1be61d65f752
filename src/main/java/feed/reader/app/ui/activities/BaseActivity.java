package feed.reader.app.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.smszamapenzikiswahili.naenglish.R;

import app.ui.listeners.ConsentChangeListener;
import feed.reader.app.ui.theme.ThemeColor;

/**
 * The base of the app's screens: applies the chosen theme, and asks for the ad consent when the ad
 * network needs it.
 */
public class BaseActivity extends AppCompatActivity {
    public PersonalInfoManager consentManager;
    public boolean consentDialogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, so that everything inflated after it takes
        // the chosen style.
        setTheme(ThemeColor.fromPreferences(this).styleResId);
        super.onCreate(savedInstanceState);
        consentManager = MoPub.getPersonalInformationManager();
        // Every screen that extends this class subscribes its own listener to consent changes.
        consentManager.subscribeConsentStatusChangeListener(new ConsentChangeListener(this));
    }

    /** Shows a layout with a toolbar as the action bar, with the up arrow when up is set. */
    protected void setToolbarContent(int layoutId, boolean up) {
        setContentView(layoutId);
        setSupportActionBar(findViewById(R.id.toolbar));
        // With no toolbar set, there is no action bar and no up arrow.
        if (up && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The up arrow goes back, as the back key does. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** Puts the fragment in the container on the first start; a recreated screen keeps its own. */
    protected void showFragment(Bundle savedInstanceState, Fragment fragment) {
        // A recreated screen gets its fragment back from the fragment manager; replacing it here
        // would lose that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
