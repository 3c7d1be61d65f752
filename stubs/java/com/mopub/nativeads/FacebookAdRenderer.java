// Stand-in for the MoPub Audience Network adapter (not rebuilt): renders no ads.
package com.mopub.nativeads;

public final class FacebookAdRenderer implements MoPubAdRenderer {
  public FacebookAdRenderer(FacebookViewBinder binder) {
  }

  public static final class FacebookViewBinder {
    public final int layoutId;

    FacebookViewBinder(int layoutId) {
      this.layoutId = layoutId;
    }

    public static final class Builder {
      private final int layoutId;

      public Builder(int layoutId) {
        this.layoutId = layoutId;
      }

      /**
       * Each id setter ignores its id; only the layout id reaches the binder.
       */
      public Builder textId(int id) { return this; }

      public Builder mediaViewId(int id) { return this; }

      public Builder adIconViewId(int id) { return this; }

      public Builder adChoicesRelativeLayoutId(int id) { return this; }

      public Builder advertiserNameId(int id) { return this; }

      public Builder callToActionId(int id) { return this; }

      public FacebookViewBinder build() {
        return new FacebookViewBinder(layoutId);
      }
    }
  }
}
