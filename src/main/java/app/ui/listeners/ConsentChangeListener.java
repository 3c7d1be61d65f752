/*
 * Reacts to a MoPub consent status change by loading the consent dialog when the activity's
 * consent manager says one should be shown; a ConsentDialogLoadListener then shows it once loading
 * finishes.
 */
package app.ui.listeners;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;

import feed.reader.app.ui.activities.BaseActivity;

public final class ConsentChangeListener implements ConsentStatusChangeListener {
    public final BaseActivity activity;
    public ConsentChangeListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onConsentStateChange(ConsentStatus oldConsentStatus,
                                           ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
        PersonalInfoManager consentManager = activity.consentManager;
        // The activity's manager can be null, and then nothing is loaded.
        if (consentManager != null && consentManager.shouldShowConsentDialog()) {
            activity.consentManager.loadConsentDialog(new ConsentDialogLoadListener(activity));
        }
    }
}
