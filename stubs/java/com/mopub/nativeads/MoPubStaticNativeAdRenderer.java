// Stand-in for the MoPub ad SDK (not rebuilt): renders no ads.
package com.mopub.nativeads;

public final class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
  public MoPubStaticNativeAdRenderer(ViewBinder binder) {
  }
}
