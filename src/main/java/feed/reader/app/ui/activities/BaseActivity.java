package feed.reader.app.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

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
        setTheme(ThemeColor.fromPreferences(this).styleResId);
        super.onCreate(savedInstanceState);
        consentManager = MoPub.getPersonalInformationManager();
        consentManager.subscribeConsentStatusChangeListener(new ConsentChangeListener(this));
    }
}
