// Local replacement for Firebase Dynamic Links: the builder of a link (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public final class DynamicLink {
  private DynamicLink() {
  }

  public static final class Builder {
    private final FirebaseDynamicLinks links;
    private Uri longLink;

    Builder(FirebaseDynamicLinks links) {
      this.links = links;
    }

    public Builder setLongLink(Uri longLink) {
      this.longLink = longLink;
      return this;
    }

    public Task<ShortDynamicLink> buildShortDynamicLink() {
      return links.shorten(longLink);
    }
  }
}
