// Stand-in for the MoPub AdMob adapter (not rebuilt): the view ids of an AdMob native ad layout.
package com.mopub.nativeads;

public final class GooglePlayServicesViewBinder {
  public final int layoutId;

  GooglePlayServicesViewBinder(int layoutId) {
    this.layoutId = layoutId;
  }

  public static final class Builder {
    private final int layoutId;

    public Builder(int layoutId) {
      this.layoutId = layoutId;
    }

    /**
     * Ignores the id, unlike the adapter's builder.
     */
    public Builder mediaLayoutId(int id) { return this; }

    public Builder iconImageId(int id) { return this; }

    public Builder titleId(int id) { return this; }

    public Builder textId(int id) { return this; }

    public Builder callToActionId(int id) { return this; }

    public GooglePlayServicesViewBinder build() {
      return new GooglePlayServicesViewBinder(layoutId);
    }
  }
}
