// Stand-in for the MoPub ad SDK (not rebuilt).
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public interface ConsentDialogListener {
  void onConsentDialogLoaded();

  void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
