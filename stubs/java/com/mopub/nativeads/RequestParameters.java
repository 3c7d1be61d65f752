// Stand-in for the MoPub ad SDK (not rebuilt): the targeting of an ad request.
package com.mopub.nativeads;

import java.util.EnumSet;

public final class RequestParameters {
  public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT }

  private RequestParameters() {
  }

  public static final class Builder {
    /**
     * Ignores every argument; builds empty parameters.
     */
    public Builder location(Object location) {
      return this;
    }

    public Builder keywords(String keywords) {
      return this;
    }

    public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
      return this;
    }

    public RequestParameters build() {
      return new RequestParameters();
    }
  }
}
