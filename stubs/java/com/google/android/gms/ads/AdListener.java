// Stand-in for the AdMob SDK (not rebuilt): the listener of an ad's events.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdFailedToLoad(LoadAdError error) {
  }

  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }

  public void onAdClosed() {
  }
}
