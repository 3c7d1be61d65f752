/*
 * Robolectric tests of sharing from an entry page and of following links back into the app. Each
 * test that shares starts from entryPage. It waits for seeding, inserts one entry through onDisk
 * and the repository, and opens that entry's detail page once the title is shown. share opens the
 * dialog, taps a cell of the target grid found by grid, and takes the intent the activity started.
 * Short links come from the Dynamic Links replacement under stubs, which keeps them in shared
 * preferences so that DeepLinkActivity can resolve them again.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.AppTestSupport;
import feed.reader.app.ui.activities.DeepLinkActivity;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.MainActivity;
import h.a.a.j.model.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The share dialog of an entry page, its targets, short links and the links that come back. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest extends AppTestSupport {

    /**
     * The Entry constructor's arguments are positional. Of them, the title, the link and the HTML
     * body are what these tests read back. The row id is cast to int because entry_id travels as
     * an int extra.
     */
    private EntryDetailActivity entryPage() throws Exception {
        awaitSeeded();
        int id = onDisk(() -> (int) repository().insertEntry(
                new Entry(1, "Shared title", null, null, 5, "http://127.0.0.1:8765/posts/x", null, "<p>x</p>", "", 1, 0, 0)));
        EntryDetailActivity activity = Robolectric.buildActivity(EntryDetailActivity.class,
                new Intent().putExtra("entry_id", id)).setup().get();
        // A non-empty title view shows the entry has been loaded and bound.
        waitFor(() -> ((TextView) activity.findViewById(R.id.entry_title)).length() > 0);
        return activity;
    }

    /**
     * Depth-first search that returns the first GridView in child order, or null if the tree has
     * none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the entry's share dialog and taps the target in that grid position. */
    private Intent share(EntryDetailActivity activity, int position) throws Exception {
        activity.findViewById(R.id.share_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView targets = grid(dialog.getWindow().getDecorView());
        // performItemClick with a null view calls the grid's click listener directly for that
        // position, with no layout or touch needed.
        targets.performItemClick(null, position, position);
        // peek leaves the intent queued and getNext then removes it, so a later share call sees
        // only its own intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTargetGetsTheTitleAndAddressAndTheLastTargetIsTheChooser() throws Exception {
        EntryDetailActivity activity = entryPage();
        // Position 1 is the Twitter target. It is an explicit-package SEND intent with the title
        // as subject and the entry's link as text.
        Intent twitter = share(activity, 1);
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals("Shared title", twitter.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://127.0.0.1:8765/posts/x", twitter.getStringExtra(Intent.EXTRA_TEXT));
        // Position 4, the last target, wraps the share in the system chooser instead of naming one
        // app.
        assertEquals(Intent.ACTION_CHOOSER, share(activity, 4).getAction());
    }

    @Test
    public void aLongPressOnATargetShowsItsLabelAndSharesNothing() throws Exception {
        EntryDetailActivity activity = entryPage();
        activity.findViewById(R.id.share_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView targets = grid(dialog.getWindow().getDecorView());
        // The grid has child views only after it lays out its cells, so the test waits for at
        // least two.
        waitFor(() -> targets.getChildCount() > 1);
        View cell = targets.getChildAt(1);
        // Centre of cell 1, in the grid's own coordinates, which is what dispatchTouchEvent on the
        // grid expects.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        targets.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper past the tap timeout and then the long-press timeout lets the
        // view's pending long-press check fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        // The UP after a handled long press is not turned into a click, so nothing is shared.
        targets.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast shows the target's label, no activity is started, and the dialog stays open
        // for another choice.
        assertEquals("Twitter", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void withDeepLinksOnTheShortLinkIsSharedAndOpensTheEntryAgain() throws Exception {
        EntryDetailActivity activity = entryPage();
        // Turns on the in-app deep-link option before sharing, so the shared text is a short link
        // rather than the entry's address.
        fetchRemoteConfig("{\"is_use_in_app_deep_link\": true}");
        Intent facebook = share(activity, 0);
        String shortLink = facebook.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shortLink, shortLink.startsWith("https://feedreader.example/links/"));

        // Opening the short link is resolved through the stored long link back to its deep link,
        // and DeepLinkActivity then starts the entry page.
        DeepLinkActivity links = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(shortLink))).setup().get();
        waitFor(() -> shadowOf(links).peekNextStartedActivity() != null);
        Intent opened = shadowOf(links).getNextStartedActivity();
        assertEquals(EntryDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of matching a 0.
        assertEquals(activity.getIntent().getIntExtra("entry_id", 0), opened.getIntExtra("entry_id", -1));
    }

    @Test
    public void anUnknownLinkOpensTheMainScreen() throws Exception {
        awaitSeeded();
        // A link that resolves to no entry sends the user to the main screen, and DeepLinkActivity
        // finishes itself.
        DeepLinkActivity links = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("feedreader://http://nowhere/post"))).setup().get();
        waitFor(() -> shadowOf(links).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(links).getNextStartedActivity().getComponent().getClassName());
        assertTrue(links.isFinishing());
    }
}
