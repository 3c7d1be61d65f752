// Stand-in for the MoPub AdMob adapter (not rebuilt): renders no ads.
package com.mopub.nativeads;

public final class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
  public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder binder) {
  }
}
