package feed.reader.app.service;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import app.sync2.NotificationExtenderHolder;

/**
 * Shows the app's push notifications in the app's colour and with its icon.
 */
public class MyOSNotificationExtender extends NotificationExtenderService {

    /**
     * OneSignal calls this for each incoming push notification.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationExtenderHolder(this);
        displayNotification(overrideSettings, receivedResult);
        // Returning true tells OneSignal this service handled the notification, so the default
        // display does not show it a second time.
        return true;
    }
}
