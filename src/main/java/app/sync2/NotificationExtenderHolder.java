/*
 * Lets a notification builder be styled with app resources, using the stored extender as the
 * context from which the primary colour is resolved when extend runs.
 */
package app.sync2;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.service.MyOSNotificationExtender;

public final class NotificationExtenderHolder implements NotificationCompat.Extender {

    public final MyOSNotificationExtender extender;

    public NotificationExtenderHolder(MyOSNotificationExtender extender){
        this.extender = extender;
    }

    /** Gives the notification the app's colour and small icon. */
    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        // Returns the same builder, so the caller can keep chaining after the extender is applied.
        return builder.setColor(ContextCompat.getColor(extender, R.color.color_primary))
                .setSmallIcon(R.drawable.ic_notification_push);
    }

}
