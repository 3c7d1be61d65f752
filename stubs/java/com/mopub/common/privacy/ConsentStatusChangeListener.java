// Stand-in for the MoPub ad SDK (not rebuilt).
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
  void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
                            boolean canCollectPersonalInformation);
}
