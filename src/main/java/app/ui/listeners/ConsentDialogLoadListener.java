/*
 * Shows the MoPub consent dialog once it has loaded and marks it as shown on the activity; a
 * failed load leaves everything unchanged.
 */
package app.ui.listeners;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.mobileads.MoPubErrorCode;

import feed.reader.app.ui.activities.BaseActivity;

public class ConsentDialogLoadListener implements ConsentDialogListener {
    public final BaseActivity activity;

    public ConsentDialogLoadListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentDialogLoaded() {
        if (activity.consentManager != null) {
            activity.consentManager.showConsentDialog();
            // Set only after showConsentDialog is called, and only when a manager exists.
            activity.consentDialogShown = true;
        }
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
    }
}
