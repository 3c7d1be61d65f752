// Stand-in for the MoPub ad SDK (not rebuilt): the type of an interstitial and its listener.
package com.mopub.mobileads;

public final class MoPubInterstitial {
  private MoPubInterstitial() {
  }

  public interface InterstitialAdListener {
    void onInterstitialLoaded(MoPubInterstitial interstitial);

    void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

    void onInterstitialShown(MoPubInterstitial interstitial);

    void onInterstitialClicked(MoPubInterstitial interstitial);

    void onInterstitialDismissed(MoPubInterstitial interstitial);
  }
}
