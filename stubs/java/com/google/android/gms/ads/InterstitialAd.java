// Stand-in for the AdMob SDK (not rebuilt): an interstitial that "loads" at once and, when shown,
// opens and closes again without showing anything.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
  private AdListener listener;
  private String adUnitId;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * The ad loads even with no ad unit id set, while the SDK refuses to load without one.
   */
  public void loadAd(AdRequest request) {
    loaded = true;
    if (listener != null) {
      listener.onAdLoaded();
    }
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded && listener != null) {
      loaded = false;
      listener.onAdOpened();
      listener.onAdClosed();
    }
  }
}
