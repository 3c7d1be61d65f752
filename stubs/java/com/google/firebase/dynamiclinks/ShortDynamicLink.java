// Local replacement for Firebase Dynamic Links: a short link and its preview.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
  Uri getShortLink();

  Uri getPreviewLink();
}
