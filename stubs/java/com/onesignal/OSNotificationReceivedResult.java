// Stand-in for the push service (OneSignal, not rebuilt): a received push.
package com.onesignal;

public final class OSNotificationReceivedResult {
  public final String title;
  public final String body;

  public OSNotificationReceivedResult(String title, String body) {
    this.title = title;
    this.body = body;
  }
}
