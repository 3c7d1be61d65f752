/*
 * Drives the radio player screen. A play tap starts the stream service and posts a notification,
 * and a second tap stops both. The listen button opens a chooser whose targets share the station's
 * site address. Started services, activities and the posted notification are read through
 * Robolectric shadows instead of being run.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.AppTestSupport;
import feed.reader.app.ui.activities.RadioPlayerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The radio player: play, stop, its notification and the "listen to" share. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest extends AppTestSupport {

    @Test
    public void playStartsTheStreamWithANotificationThatLeadsBackAndASecondTapStops() throws Exception {
        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class).setup().get();
        Button play = activity.findViewById(R.id.play_button);
        // The click starts the service with the PLAY action and the stream address under
        // STREAM_URI, and relabels the button Stop.
        play.performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("org.y20k.transistor.action.PLAY", started.getAction());
        assertEquals("http://127.0.0.1:8765/radio/learning.mp3", started.getStringExtra("STREAM_URI"));
        assertEquals("Stop", play.getText().toString());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by its id, 101.
        Notification notification = shadowOf(notifications).getNotification(101);
        // The content intent holds a stack of intents, and the last one is the screen opened on
        // tap. It must be this player, with STATION_ID 1.
        List<Intent> stack = List.of(shadowOf(notification.contentIntent).getSavedIntents());
        Intent show = stack.get(stack.size() - 1);
        assertEquals(RadioPlayerActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("STATION_ID", 0));

        // The same button now stops playback: it sends STOP, restores the Play label and removes
        // notification 101.
        play.performClick();
        assertEquals("org.y20k.transistor.action.STOP", shadowOf(activity).getNextStartedService().getAction());
        assertEquals("Play", play.getText().toString());
        assertNull(shadowOf(notifications).getNotification(101));
    }

    @Test
    public void listenToSharesTheStation() throws Exception {
        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class).setup().get();
        activity.findViewById(R.id.listen_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The chooser is an AppCompat alert, so its title and custom content are found by
        // AppCompat's view ids.
        CharSequence title = ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText();
        assertTrue(String.valueOf(title), title.toString().contains("Listen to Learning Radio"));
        // The first child of the custom area is a grid of share targets. Clicking position 1
        // starts the share, whose EXTRA_TEXT is the station's site address.
        GridView targets = (GridView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        targets.performItemClick(null, 1, 1);
        assertEquals("http://127.0.0.1:8765/sites/radio", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
