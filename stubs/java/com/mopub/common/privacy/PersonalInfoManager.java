// Stand-in for the MoPub ad SDK (not rebuilt): consent is never needed unless a test's own call says so
// (setConsentNeeded); the consent dialog then "loads" at once and showing it records the answer as no.
package com.mopub.common.privacy;

import java.util.ArrayList;
import java.util.List;

public final class PersonalInfoManager {
  private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
  private boolean consentNeeded;
  private ConsentStatus status = ConsentStatus.UNKNOWN;

  /** For tests: whether the consent dialog should be shown; listeners hear of the change. */
  public void setConsentNeeded(boolean needed) {
    consentNeeded = needed;
    for (ConsentStatusChangeListener listener : new ArrayList<>(listeners)) {
      listener.onConsentStateChange(status, status, false);
    }
  }

  public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
    listeners.add(listener);
  }

  public boolean shouldShowConsentDialog() {
    return consentNeeded;
  }

  public void loadConsentDialog(ConsentDialogListener listener) {
    listener.onConsentDialogLoaded();
  }

  public void showConsentDialog() {
    ConsentStatus old = status;
    // Records a refusal without showing anything, where MoPub's dialog asks the user.
    status = ConsentStatus.EXPLICIT_NO;
    consentNeeded = false;
    for (ConsentStatusChangeListener listener : new ArrayList<>(listeners)) {
      listener.onConsentStateChange(old, status, false);
    }
  }
}
