// Stand-in for the MoPub ad SDK (not rebuilt): the view ids of a native ad layout.
package com.mopub.nativeads;

public final class ViewBinder {
  public final int layoutId;

  ViewBinder(int layoutId) {
    this.layoutId = layoutId;
  }

  public static final class Builder {
    private final int layoutId;

    public Builder(int layoutId) {
      this.layoutId = layoutId;
    }

    /**
     * Ignores the id, unlike MoPub's builder.
     */
    public Builder titleId(int id) { return this; }

    public Builder textId(int id) { return this; }

    public Builder mainImageId(int id) { return this; }

    public Builder iconImageId(int id) { return this; }

    public Builder callToActionId(int id) { return this; }

    public Builder privacyInformationIconImageId(int id) { return this; }

    public ViewBinder build() {
      return new ViewBinder(layoutId);
    }
  }
}
