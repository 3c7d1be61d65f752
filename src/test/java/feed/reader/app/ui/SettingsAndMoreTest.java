/*
 * Robolectric tests for the settings screen, the theme picker, the feedback form, the rate-app
 * prompt, ad consent, push-notification styling and the about screen. Each test builds an activity
 * or service, drives it through its views or public members, and checks summaries, stored
 * preferences, started intents or posted notifications. Two helpers are shared. choose feeds a
 * value through a list preference the way a user pick does. find walks a dialog's view tree to
 * reach its list. Tests that open the main screen on seeded data call awaitSeeded before building
 * it.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.smszamapenzikiswahili.naenglish.R;

import app.main.AppRater;
import app.sync.AppPreferences;
import feed.reader.app.AppTestSupport;
import feed.reader.app.service.MyOSNotificationExtender;
import feed.reader.app.ui.activities.AboutActivity;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Settings, theme, feedback and the app rater. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndMoreTest extends AppTestSupport {

    /**
     * Does what the framework does on a user pick: it runs the change listener first and stores
     * the value only if the listener returns true. A key that is not a ListPreference, or one with
     * no listener, makes this throw.
     */
    @SuppressWarnings("deprecation")
    private static void choose(SettingsActivity settings, String key, String value) {
        ListPreference preference = (ListPreference) settings.findPreference(key);
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }

    @Test
    @SuppressWarnings("deprecation")
    public void aChangedSettingShowsItsSummaryAndIsReadBackByItsUser() throws Exception {
        // setup() takes the activity through create, start and resume, so the preferences are
        // inflated and their summaries are set before the first check.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("List", settings.findPreference("layout_type").getSummary());
        choose(settings, "layout_type", "layout_type_large");
        choose(settings, "youtube_player_mode", "1");
        // A summary shows the entry's label, not the stored value. "layout_type_large" shows as
        // Large, and player mode "1" shows as Browser.
        assertEquals("Large", settings.findPreference("layout_type").getSummary());
        assertEquals("Browser", settings.findPreference("youtube_player_mode").getSummary());
        // AppPreferences gives back the raw entry values, not their labels.
        assertEquals("layout_type_large", AppPreferences.getLayoutType(settings));
        assertEquals("1", AppPreferences.getVideoPlayerMode(settings));

        // A main screen built after the change must use the large row layout. Its entry fragment
        // and adapter appear later, so the test waits for both to exist.
        awaitSeeded();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getEntryFragment() != null && main.getEntryFragment().entryAdapter != null);
        assertEquals(R.layout.list_item_entry_large, main.getEntryFragment().entryAdapter.layoutId);
    }

    @Test
    public void aThemeChoiceRecreatesTheMainScreenInThatTheme() throws Exception {
        // The controller is kept because the theme choice recreates the activity. The test relies
        // on controller.get() returning the new instance, and compares it with the first one to
        // see that recreation happened.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_theme));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The theme dialog's list is found by walking its window's view tree. Position 1 is the
        // choice that the checks below expect to give the blue theme.
        ListView list = find(dialog.getWindow().getDecorView());
        list.performItemClick(null, 1, 1);
        waitFor(() -> controller.get() != activity);
        TypedValue primary = new TypedValue();
        // With resolveRefs true, data holds the final colour value, so it can be compared directly
        // with the colour resource.
        controller.get().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(activity, R.color.theme_blue), primary.data);
        assertEquals("All items", controller.get().getSupportActionBar().getTitle());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if the tree has
     * none. The view passed in counts too, so a ListView root is returned at once.
     */
    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFeedbackFormRefusesAnEmptyMessageAndMailsAFilledOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_feedback));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This first submit has the message field left empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // No mail app is started. The error shows on the input layout instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please enter a message", ((TextInputLayout) dialog.findViewById(R.id.input_layout_massage)).getError().toString());

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_feedback));
        // Waits for a dialog other than the first one, because the first may still be the latest
        // and still showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.input_message)).setText("The lists are great");
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@feedreader.example", mail.getDataString());
        assertEquals("Question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the typed text, a blank line, then device details starting with the model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The lists are great\n\nModel: "));
    }

    @Test
    public void theRaterWaitsForSevenLaunchesAndThreeDaysAndNotNowStartsAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // 4 × 24 × 3600 × 1000 = 345,600,000 ms, which is four days, past the three-day wait the
        // test checks.
        long fourDaysAgo = System.currentTimeMillis() - 4L * 24 * 3600 * 1000;
        // Five launches with a first launch four days back: no dialog on this call, so the date
        // alone does not trigger it.
        prefs.edit().putLong("app_rater_launch_count", 5).putLong("app_rater_date_first_launch", fourDaysAgo).commit();
        AppRater rater = new AppRater(activity);
        rater.maybeShowRateDialog(false);
        assertNull(rater.dialog);
        // With the first launch set to now, the dialog stays hidden, which checks the day
        // condition by itself.
        prefs.edit().putLong("app_rater_date_first_launch", System.currentTimeMillis()).commit();
        rater.maybeShowRateDialog(false);
        assertNull(rater.dialog);
        prefs.edit().putLong("app_rater_date_first_launch", fourDaysAgo).commit();
        rater.maybeShowRateDialog(false);
        assertTrue(rater.dialog.isShowing());
        // "Not now" (the negative button) resets both the count and the first-launch date to 0 and
        // closes the dialog, so the wait starts over.
        rater.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getLong("app_rater_launch_count", -1));
        assertEquals(0, prefs.getLong("app_rater_date_first_launch", -1));
        assertFalse(rater.dialog.isShowing());
    }

    @Test
    public void theAdNetworkAsksForConsentWhenItNeedsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.consentDialogShown);
        // The flag is read right after the call with no wait, so the consent dialog must be shown
        // synchronously.
        activity.consentManager.setConsentNeeded(true);
        assertTrue(activity.consentDialogShown);
    }

    @Test
    public void pushNotificationsGetTheAppsColourAndIcon() throws Exception {
        // Robolectric creates the service, and onStartCommand is then called directly with title
        // and body extras, flags 0 and start id 1.
        Robolectric.buildService(MyOSNotificationExtender.class).create().get()
                .onStartCommand(new Intent().putExtra("title", "News").putExtra("body", "New posts"), 0, 1);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is the first notification posted. If the service posted none, this throws
        // IndexOutOfBoundsException.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(ContextCompat.getColor(app(), R.color.color_primary), notification.color);
        assertEquals(R.drawable.ic_notification_push, notification.getSmallIcon().getResId());
    }

    @Test
    public void aboutMailsTheChosenAddressAndOpensTheRepository() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The contact button opens a chooser of addresses. Position 1 picks the second address,
        // and the started intent's data is its mailto link.
        about.findViewById(R.id.about_contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("mailto:hello@feedreader.example", shadowOf(about).getNextStartedActivity().getDataString());
        // The source button asks for confirmation first. Only the positive button opens the
        // repository, once the looper runs the posted click.
        about.findViewById(R.id.about_source).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://feedreader.example/source", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
