// Stand-in for Facebook Audience Network (not rebuilt): initialising it succeeds at once.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
  private static boolean initialized;

  private AudienceNetworkAds() {
  }

  public static boolean isInitialized(Context context) {
    return initialized;
  }

  public static InitSettingsBuilder buildInitSettings(Context context) {
    return new InitSettingsBuilder();
  }

  public interface InitListener {
    void onInitialized(InitResult result);
  }

  public static final class InitResult {
    /**
     * Always reports success with a fixed message here. The real SDK reports the actual outcome of
     * initialisation.
     */
    public boolean isSuccess() {
      return true;
    }

    public String getMessage() {
      return "initialized";
    }
  }

  public static final class InitSettingsBuilder {
    private InitListener listener;

    public InitSettingsBuilder withInitListener(InitListener listener) {
      this.listener = listener;
      return this;
    }

    public void initialize() {
      initialized = true;
      if (listener != null) {
        listener.onInitialized(new InitResult());
      }
    }
  }
}
