/*
 * Drives the entry screens under Robolectric with three stored entries. Tapping a list row opens
 * the pager on that entry, and paging marks entries read and stores the list position. A search
 * query narrows the pager. The single page shows title and content, flips the bookmark, stores a
 * font size, reacts to the back-interstitial flag, opens related posts, and opens and closes
 * comments. Each test seeds first and then waits on the UI or the database, because loading runs
 * off the main thread.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.smszamapenzikiswahili.naenglish.R;

import app.ui.pager.EntryDetailFragment;
import app.ui.pager.EntryListFragment;
import app.ui.pager.EntryPagerFragment;
import feed.reader.app.AppTestSupport;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.EntryDetailsActivity;
import feed.reader.app.ui.activities.FbCommentsActivity;
import feed.reader.app.ui.activities.MainActivity;
import h.a.a.j.model.Entry;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opening entries from the list, the pager, the single page and their actions. */
@RunWith(RobolectricTestRunner.class)
public class EntryPagesTest extends AppTestSupport {

    /**
     * Two entries are in feed 1 and one is in feed 2. Their dates of 300, 200 and 100 make
     * newest-first order match the array order.
     */
    private int[] addEntries() throws Exception {
        awaitSeeded();
        return onDisk(() -> new int[]{
                (int) repository().insertEntry(new Entry(1, "Newest", "A", "d", 300, "http://a", null, "<p>Alpha body</p>", "", 1, 0, 0)),
                (int) repository().insertEntry(new Entry(1, "Middle", "B", "d", 200, "http://b", null, "<p>Beta body</p>", "", 1, 0, 0)),
                (int) repository().insertEntry(new Entry(2, "Oldest", "C", "d", 100, "http://c", null, "<p>Gamma</p>", "", 1, 0, 0))});
    }

    private Entry entry(int id) throws Exception {
        return onDisk(() -> repository().getEntryById(id));
    }

    @Test
    public void aTappedRowOpensThePagerOnItAndPagingMarksTheNextRead() throws Exception {
        int[] ids = addEntries();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list fills asynchronously, so the test waits for three items before any row exists
        // to click.
        waitFor(() -> main.getEntryFragment() != null && main.getEntryFragment().entryAdapter != null
                && main.getEntryFragment().entryAdapter.getItemCount() == 3);
        EntryListFragment list = main.getEntryFragment();
        // Measuring and laying out by hand gives the RecyclerView real bounds, so it binds rows
        // and getChildAt returns one.
        list.entryList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.entryList.layout(0, 0, 480, 1600);
        // Child 1 is the second row, Middle, whose id must reach the pager as entry_id.
        list.entryList.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EntryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ids[1], intent.getIntExtra("entry_id", 0));

        EntryDetailsActivity pager = Robolectric.buildActivity(EntryDetailsActivity.class, intent).setup().get();
        // The title reads 2/3 because Middle sits between Newest and Oldest.
        waitFor(() -> "2/3".equals(pager.pageCountText));
        assertEquals("2/3", pager.getSupportActionBar().getTitle());
        // Showing a page marks its entry read.
        waitFor(() -> entry(ids[1]).isUnread == 0);
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        // Index 2 is Oldest. Paging to it marks it read and stores 2 as the list position, under a
        // key suffixed with the list's category or feed id.
        viewPager.setCurrentItem(2);
        waitFor(() -> entry(ids[2]).isUnread == 0);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(pager).getInt("current_list_position" + list.categoryOrFeedId, 0));
        // Newest was never the current page, so it stays unread.
        assertEquals(1, entry(ids[0]).isUnread);
    }

    @Test
    public void theSearchsPagerQuotesTheWordsAndEndsItsProgressWhenNothingMatches() throws Exception {
        int[] ids = addEntries();
        // A query with an unpaired quote must still match Middle's "Beta body" and give a single
        // page, 1/1.
        EntryDetailsActivity found = Robolectric.buildActivity(EntryDetailsActivity.class, new Intent()
                .putExtra("entry_id", ids[1]).putExtra("search_query", "\"beta")).setup().get();
        waitFor(() -> "1/1".equals(found.pageCountText));
        EntryDetailsActivity none = Robolectric.buildActivity(EntryDetailsActivity.class, new Intent()
                .putExtra("entry_id", ids[1]).putExtra("search_query", "zebra")).setup().get();
        // Running an empty task on the serial AsyncTask executor and waiting for it ensures every
        // task queued earlier there has finished. Idling the main looper then delivers their
        // results.
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        loaded.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With nothing matching "zebra", the progress bar must still end hidden.
        assertEquals(View.GONE, none.findViewById(R.id.progress).getVisibility());
    }

    private EntryDetailActivity single(int id) {
        // The intent carries the entry id, id 1 and the single-layout flag.
        Intent intent = new Intent().putExtra("entry_id", id).putExtra("id", 1).putExtra("is_single_layout", true)
                .setClassName("com.smszamapenzikiswahili.naenglish", EntryDetailActivity.class.getName());
        return Robolectric.buildActivity(EntryDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theSinglePageShowsTheEntryAndTheBookmarkFlipsBothWays() throws Exception {
        int[] ids = addEntries();
        EntryDetailActivity activity = single(ids[0]);
        TextView title = activity.findViewById(R.id.entry_title);
        waitFor(() -> "Newest".contentEquals(title.getText()));
        // The WebView receives the entry's stored HTML unchanged as its data.
        assertEquals("<p>Alpha body</p>", shadowOf((android.webkit.WebView) activity.findViewById(R.id.entry_content)).getLastLoadDataWithBaseURL().data);
        // Two clicks on the same item flip the flag on and back off, and each wait reads the flag
        // from the database.
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        waitFor(() -> entry(ids[0]).isBookmarked == 1);
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        waitFor(() -> entry(ids[0]).isBookmarked == 0);
    }

    @Test
    public void aNewFontSizeIsStoredAndRedrawsThePage() throws Exception {
        int[] ids = addEntries();
        // Built without the single-layout flag, unlike single().
        ActivityController<EntryDetailActivity> controller = Robolectric.buildActivity(EntryDetailActivity.class,
                new Intent().putExtra("entry_id", ids[0])).setup();
        EntryDetailActivity activity = controller.get();
        waitFor(() -> "Newest".contentEquals(((TextView) activity.findViewById(R.id.entry_title)).getText()));
        shadowOf(activity).clickMenuItem(R.id.action_font_size);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the fourth option, index 3, which getFontSize must then return.
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals(3, EntryDetailFragment.getFontSize(activity));
        // The new size recreates the activity, so the controller ends up holding a different
        // instance.
        waitFor(() -> controller.get() != activity);
    }

    @Test
    public void backWithTheInterstitialFlagFinishesWhenTheAdCloses() throws Exception {
        int[] ids = addEntries();
        // Switches on the back interstitial through the remote settings before the activity
        // starts.
        fetchRemoteConfig("{\"show_interstitial_entry_detail_back\": true}");
        EntryDetailActivity activity = single(ids[0]);
        // With the flag on, back sets finishOnAdClosed, and the activity is already finishing by
        // the end of the call.
        activity.onBackPressed();
        assertTrue(activity.finishOnAdClosed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relatedPostsOfTheFeedOpenTheirPage() throws Exception {
        int[] ids = addEntries();
        EntryDetailActivity activity = single(ids[0]);
        ViewPager related = activity.findViewById(R.id.related_posts_pager);
        // Only Middle shares Newest's feed 1, because Oldest is in feed 2, so the related pager
        // has exactly one page.
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 1);
        related.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 480, 300);
        // Clicking the page's root view must open Middle's page.
        related.getChildAt(0).findViewById(R.id.viewRoot).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ids[1], opened.getIntExtra("entry_id", 0));
    }

    @Test
    public void theCommentsShowTheEntrysCommentsPageAndCloseIt() throws Exception {
        int[] ids = addEntries();
        EntryDetailActivity activity = single(ids[0]);
        waitFor(() -> "Newest".contentEquals(((TextView) activity.findViewById(R.id.entry_title)).getText()));
        // The comments item starts the comments activity, whose web view must load a URL ending
        // with the entry's link.
        shadowOf(activity).clickMenuItem(R.id.action_comments);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FbCommentsActivity comments = Robolectric.buildActivity(FbCommentsActivity.class, intent).setup().get();
        assertTrue(shadowOf(comments.commentView).getLastLoadedUrl().endsWith("href=http://a"));
        // Back must empty the comment container once the main looper has run.
        comments.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, comments.commentContainer.getChildCount());
    }
}
