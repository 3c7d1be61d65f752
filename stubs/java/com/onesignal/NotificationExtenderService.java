// Stand-in for the push service's notification extender (OneSignal, not rebuilt): a received push is
// handed to onNotificationProcessing, and displayNotification posts it with the app's extender.
package com.onesignal;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public abstract class NotificationExtenderService extends Service {

  /** Returns true when the app displayed the notification itself. */
  protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

  /** Handles a push whose title and body are the intent's extras "title" and "body". */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      // The return value is ignored, so nothing is shown when it is false, whereas OneSignal then
      // shows the notification itself.
      onNotificationProcessing(new OSNotificationReceivedResult(intent.getStringExtra("title"),
          intent.getStringExtra("body")));
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  /** Posts the notification, as the override's extender shapes it. */
  protected Notification displayNotification(OverrideSettings overrideSettings, OSNotificationReceivedResult result) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "push")
        .setContentTitle(result.title)
        .setContentText(result.body)
        .setAutoCancel(true);
    if (overrideSettings != null && overrideSettings.extender != null) {
      builder.extend(overrideSettings.extender);
    }
    Notification notification = builder.build();
    NotificationManagerCompat.from(this).notify(result.hashCode(), notification);
    return notification;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  public static class OverrideSettings {
    public NotificationCompat.Extender extender;
  }
}
