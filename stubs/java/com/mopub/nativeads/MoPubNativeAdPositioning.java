// Stand-in for the MoPub ad SDK (not rebuilt): ad positions as the ad server would set them.
package com.mopub.nativeads;

public final class MoPubNativeAdPositioning {
  private MoPubNativeAdPositioning() {
  }

  public static final class MoPubServerPositioning {
  }
}
