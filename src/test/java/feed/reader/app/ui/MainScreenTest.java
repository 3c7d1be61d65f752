/*
 * Checks the main screen end to end under Robolectric. It covers the tabs built from the seeded
 * categories, the first tab's list filled by its refresh work and a list fragment whose view is
 * recreated. It also covers a trip to the settings screen and back, pull to refresh on an empty
 * category, and the bookmarks section. Tests wait on the refresh work by its tag before they count
 * the nine entries it stores, and they use executor markers to know when queued work has run.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.AppTestSupport;
import feed.reader.app.LocalServerRule;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.activities.SettingsActivity;
import h.a.a.j.model.Entry;
import app.ui.pager.EntryListFragment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
    /**
     * As a JUnit class rule, it is set up once before the first test and torn down after the last,
     * so every test shares it.
     */
    @ClassRule
    public static final LocalServerRule SERVER = new LocalServerRule();

    @Test
    public void launchShowsOneTabPerCategory() throws Exception {
        awaitSeeded();
        // The categories are read only after the pager has laid out its placeholder page.
        CountDownLatch categoriesHeld = new CountDownLatch(1);
        // Blocks the serial AsyncTask executor until the latch is released, so any work queued
        // behind it there cannot run until countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                categoriesHeld.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pages = activity.findViewById(R.id.view_pager);
        // While the executor is held, the pager shows only its placeholder page, a single child,
        // and no tab exists yet.
        waitFor(() -> pages.getChildCount() == 1);
        // Releasing the latch lets the held work run, after which the two category tabs appear.
        categoriesHeld.countDown();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());

        EntryListFragment list = activity.getEntryFragment();
        awaitTag("tag_feed_refresh_work1");
        // The first tab is not a category's: it fetches and lists every default feed's entries.
        waitFor(() -> list.entryAdapter.getItemCount() == 9);
        // Measuring and laying out the list at 480 by 2000 pixels makes it create its row views,
        // so child 0 is the first row.
        list.entryList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.entryList.layout(0, 0, 480, 2000);
        TextView firstTitle = list.entryList.getChildAt(0).findViewById(R.id.titleTextView);
        assertEquals("New bus line to the hospital", firstTitle.getText().toString());
    }

    @Test
    public void aListWhoseViewIsCreatedAgainRunsOneQuery() throws Exception {
        awaitSeeded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitTag("tag_feed_refresh_work1");
        waitFor(() -> activity.getEntryFragment() != null && activity.getEntryFragment().entryAdapter.getItemCount() == 9);
        EntryListFragment list = activity.getEntryFragment();
        // Detaching and then attaching the fragment destroys and recreates its view, while the
        // fragment and its view model stay.
        FragmentManager pages = list.getParentFragmentManager();
        pages.beginTransaction().detach(list).commitNow();
        pages.beginTransaction().attach(list).commitNow();
        // Awaiting a no-op task on the disk executor and then idling the main looper lets the work
        // started by the reattach finish before any counting starts.
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        list.viewModel.executors.diskExecutor.execute(drained);
        drained.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The one-element array is a counter that the observer lambda can change.
        int[] lists = {0};
        list.viewModel.feedLiveData.observeForever(pagedList -> lists[0]++);
        // The counter is reset after subscribing, because LiveData hands a new observer its
        // current value at once.
        lists[0] = 0;
        onDisk(() -> repository().insertEntry(new Entry(1, "Late", null, null, 1, "http://late", null, "", "", 1, 0, 0)));
        waitFor(() -> lists[0] > 0);
        // Draining again catches any extra delivery caused by the same insert. A count of exactly
        // one means one query per change, even after the view was created twice.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        list.viewModel.executors.diskExecutor.execute(done);
        done.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, lists[0]);
    }

    @Test
    public void openingTheSettingsAndGoingBackKeepsTheFeedsAndEntries() throws Exception {
        awaitSeeded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitTag("tag_feed_refresh_work1");
        // Waits until refresh has stored all nine unread entries, so the later counts compare
        // against a settled state.
        waitFor(() -> onDisk(() -> repository().countUnreadEntries()) == 9);
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        // Builds the settings screen from the intent that the navigation item started.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals("English", settings.get().findPreference("feeds_language_code").getSummary());
        settings.pause().stop().destroy();
        // A reload of the default feeds would run on this executor before the marker.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // The serial executor runs tasks in order, so once this marker has run, anything queued on
        // it earlier has also run.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get();
        // Four feeds and nine unread entries, as before the trip, show that nothing was reloaded
        // or cleared.
        assertEquals(4, (int) onDisk(() -> repository().getAllFeeds().size()));
        assertEquals(9, (int) onDisk(() -> repository().countUnreadEntries()));
    }

    @Test
    public void pullToRefreshEnqueuesTheTabsWorkAndAnEmptyCategoryShowsTheEmptyView() throws Exception {
        awaitSeeded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        // Tab 1 is a category with no entries, so its list ends up showing the empty view.
        tabs.getTabAt(1).select();
        waitFor(() -> activity.getEntryFragment() != null && activity.getEntryFragment().isCategory
                && activity.getEntryFragment().entryAdapter != null);
        EntryListFragment list = activity.getEntryFragment();
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        // Calling onRefresh directly enqueues exactly one work request tagged with this list's id.
        list.onRefresh();
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag("tag_feed_refresh_work" + list.categoryOrFeedId).get().size());
    }

    @Test
    public void theBookmarksSectionListsOnlyBookmarkedEntries() throws Exception {
        awaitSeeded();
        onDisk(() -> {
            // The two entries differ in their last constructor argument, 1 for Kept and 0 for
            // Other, and only Kept is expected in the bookmarks.
            repository().insertEntry(new Entry(1, "Kept", null, null, 2, "http://kept", null, "", "", 1, 0, 1));
            repository().insertEntry(new Entry(1, "Other", null, null, 1, "http://other", null, "", "", 1, 0, 0));
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Section 2 is the bookmarks section: the list fragment records it in listPosition and the
        // action bar title becomes Bookmarks.
        activity.showSection(2);
        waitFor(() -> activity.getEntryFragment() != null && activity.getEntryFragment().listPosition == 2
                && activity.getEntryFragment().entryAdapter.getItemCount() == 1);
        assertEquals("Kept", activity.getEntryFragment().entryAdapter.differ.getItem(0).title);
        assertEquals("Bookmarks", activity.getSupportActionBar().getTitle());
    }
}
