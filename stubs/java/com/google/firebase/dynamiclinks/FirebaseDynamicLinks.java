// Local replacement for Firebase Dynamic Links. A short link is made from the long link's address and
// a code of the long link, and kept on this device (shared preferences "dynamic_links"), so that
// getDynamicLink can resolve it again to the deep link that the long link carries ("link").
package com.google.firebase.dynamiclinks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseDynamicLinks {
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

  private final Context context;

  private FirebaseDynamicLinks(Context context) {
    this.context = context;
  }

  public static FirebaseDynamicLinks getInstance() {
    return new FirebaseDynamicLinks(FirebaseApp.getInstance().getApplicationContext());
  }

  public DynamicLink.Builder createDynamicLink() {
    return new DynamicLink.Builder(this);
  }

  /** The deep link of the intent's dynamic link, short or long; null when it carries none. */
  public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
    Uri data = intent == null ? null : intent.getData();
    return Tasks.call(EXECUTOR, () -> {
      if (data == null) {
        return null;
      }
      String longLink = store().getString(data.toString(), null);
      Uri link = longLink != null ? Uri.parse(longLink) : data;
      // An opaque URI has no query parameters and would throw on getQueryParameter, so it gives no
      // deep link.
      String deepLink = link.isHierarchical() ? link.getQueryParameter("link") : null;
      return deepLink == null ? null : new PendingDynamicLinkData(Uri.parse(deepLink));
    });
  }

  Task<ShortDynamicLink> shorten(Uri longLink) {
    return Tasks.call(EXECUTOR, () -> {
      if (longLink == null || longLink.getQueryParameter("link") == null) {
        throw new IllegalArgumentException("The long link carries no deep link");
      }
      String code = Integer.toHexString(longLink.toString().hashCode());
      Uri shortLink = new Uri.Builder().scheme(longLink.getScheme()).authority(longLink.getAuthority())
          .path(longLink.getPath()).appendPath(code).build();
      store().edit().putString(shortLink.toString(), longLink.toString()).commit();
      Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
      return new ShortDynamicLink() {
        @Override public Uri getShortLink() {
          return shortLink;
        }

        @Override public Uri getPreviewLink() {
          return previewLink;
        }
      };
    });
  }

  private SharedPreferences store() {
    return context.getSharedPreferences("dynamic_links", Context.MODE_PRIVATE);
  }
}
