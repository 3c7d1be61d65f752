/*
 * Toggles radio playback when the play control is clicked, reading and writing RadioFragment's
 * fields directly. If this fragment's station is the one playing, it sends a STOP action to
 * RadioPlayerService. Otherwise it sets the service's stream URI and sends PLAY, then posts a
 * notification with a custom layout. Tapping that notification opens RadioPlayerActivity above its
 * declared parent activities, and dismissing it stops the service. Either way refreshNotification
 * runs at the end.
 */
package app.ui.pager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.smszamapenzikiswahili.naenglish.R;
import com.squareup.picasso.Picasso;

import feed.reader.app.ui.activities.RadioPlayerActivity;

import java.util.ArrayList;

import org.y20k.transistor.RadioPlayerService;

import radio.data.model.RadioStation;
import app.ads.IntentUtils;
import timber.log.Timber;

/*
    A View.OnClickListener that may contain a reference to an object out of its scope to access it.
 */
public final class RadioToggleListener implements View.OnClickListener {

    /**
     * Shared mutable state: isPlaying, stationId, playingStationId, station and playerService are
     * used without synchronisation.
     */
    public final RadioFragment fragment;

    public RadioToggleListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Stops only if something is playing and it is this station. For example, with station 3
        // playing and stationId 5, the else branch starts station 5.
        if (fragment.isPlaying && fragment.stationId == fragment.playingStationId) {
            // The flag is flipped before refreshPlayState so the UI shows the new state at once.
            fragment.isPlaying = false;
            fragment.refreshPlayState(fragment.getActivity());

            // stop the playback service
            Context context = fragment.getActivity();
            Timber.d("startActionStop() stopping playback service");
            Intent stopServiceIntent = new Intent(context, RadioPlayerService.class);
            // The service acts on the action string. The notification's delete intent below uses
            // the same STOP action.
            stopServiceIntent.setAction("org.y20k.transistor.action.STOP");
            context.startService(stopServiceIntent);
        } else {
            fragment.isPlaying = true;
            fragment.refreshPlayState(fragment.getActivity());

            // playerService and station must be non-null here, or the calls below throw.
            RadioPlayerService playerService = fragment.playerService;
            Context context = fragment.getActivity();

            int stationId = fragment.stationId;
            RadioStation station = fragment.station;

            // start the playback service with the station's stream
            Timber.d("starting playback service: %s", playerService.streamUri);
            // The URI is stored on the service object and also sent as the PLAY intent's extra.
            playerService.streamUri = station.streamUri;
            Intent playIntent = new Intent(context, RadioPlayerService.class);
            playIntent.setAction("org.y20k.transistor.action.PLAY");
            playIntent.putExtra("STREAM_URI", playerService.streamUri);
            context.startService(playIntent);

            // Channels exist only on newer API levels. Re-creating the same channel id does not
            // add a second channel.
            if (IntentUtils.supportsNotificationChannels()) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        "new_posts_channel",
                        context.getString(R.string.notification_channel_radio),
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // get info for notification
            String stationName = station.name;
            String stationImageUrl = station.imageUrl;
            String stationSlogan = context.getString(R.string.notification_swipe_to_stop);

            int colorRed = ContextCompat.getColor(context, R.color.app_primary_material_red);

            Intent notificationIntent = new Intent(context, RadioPlayerActivity.class);
            notificationIntent.setAction("org.y20k.transistor.action.SHOW_PLAYER");
            // Tells the player activity which station to show.
            notificationIntent.putExtra("STATION_ID", stationId);

            Intent stopIntent = new Intent(context, RadioPlayerService.class);
            stopIntent.setAction("org.y20k.transistor.action.STOP");

            // back stack: the parent activities of the player activity, then the player activity itself
            ArrayList<Intent> backStack = new ArrayList<>();
            // Walks parent-activity metadata upward from RadioPlayerActivity. insertIndex stays 0,
            // so each parent goes in front and the list runs root first; a chain Main → Player
            // gives [Main, Player].
            ComponentName parentComponent = new ComponentName(context, RadioPlayerActivity.class);
            int insertIndex = backStack.size();
            try {
                while (true) {
                    Intent parentIntent = NavUtils.getParentActivityIntent(context, parentComponent);
                    if (parentIntent == null) {
                        break;
                    }
                    backStack.add(insertIndex, parentIntent);
                    parentComponent = parentIntent.getComponent();
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                // Bad parent metadata becomes an IllegalArgumentException that escapes onClick.
                throw new IllegalArgumentException(e);
            }
            backStack.add(notificationIntent);
            if (backStack.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            Intent[] intents = backStack.toArray(new Intent[backStack.size()]);
            // A copy of the first intent gets the task flags, so a notification tap starts a fresh
            // task holding this stack.
            intents[0] = new Intent(intents[0]).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // Request code 0 with FLAG_UPDATE_CURRENT refreshes the extras, including the station
            // id, of an existing pending intent.
            PendingIntent contentPendingIntent = PendingIntent.getActivities(
                    context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

            // Used as the delete intent, so swiping the notification away sends STOP.
            PendingIntent stopPendingIntent = PendingIntent.getService(
                    context, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);


            // construct notification
            NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(
                    context, "new_posts_channel");

            notificationCompatBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationCompatBuilder.setSmallIcon(R.drawable.ic_notification_radio);
            notificationCompatBuilder.setContentTitle(stationName);
            notificationCompatBuilder.setContentText(stationSlogan);
            notificationCompatBuilder.setColor(colorRed);
            // Shows elapsed time since the notification was posted.
            notificationCompatBuilder.setUsesChronometer(true);

            notificationCompatBuilder.setContentIntent(contentPendingIntent);

            notificationCompatBuilder.setDeleteIntent(stopPendingIntent);

            // construct notification custom layout
            RemoteViews notificationLayout = new RemoteViews(
                    context.getPackageName(),
                    R.layout.notification_radio
            );

            // Placeholder icon shown until Picasso delivers the station image.
            notificationLayout.setImageViewResource(
                    R.id.station_icon, R.drawable.radio_tower
            );
            notificationLayout.setTextViewText(R.id.station_name, stationName);
            notificationLayout.setTextViewText(R.id.station_slogan, stationSlogan);

            notificationCompatBuilder.setCustomContentView(notificationLayout);

            final Notification notification = notificationCompatBuilder.build();

            try {
                // Picasso loads asynchronously and, on success, puts the image into the layout and
                // re-posts under id 101. Errors thrown at call time are only logged.
                Picasso.get()
                        .load(stationImageUrl)
                        .into(notificationLayout, R.id.station_icon, 101, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (notification != null) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // Posted now under id 101, the same id Picasso uses, so the image update replaces
                // this notification rather than adding one.
                notificationManager.notify(101, notification);
            }
        }
        // Runs after both branches, so notification state follows every toggle.
        fragment.refreshNotification(fragment.getActivity());
    }
}
