// Stand-in for Facebook Audience Network (not rebuilt): why an ad did not load.
package com.facebook.ads;

public final class AdError {
  private AdError() {
  }
}
