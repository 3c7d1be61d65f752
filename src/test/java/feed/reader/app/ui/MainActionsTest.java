/*
 * Drives the main screen's menu items, search view and add button under Robolectric and checks
 * their effect on the shared preferences, the tab titles, the entry lists and the database. Most
 * tests start from launch(), which waits for the seeded data, the two tabs and the first list. The
 * list tests then add three entries with addEntries(), and their expected orders and read states
 * come from those entries' values. Database reads and writes are wrapped in onDisk. Each check on
 * the lists, tabs or work is wrapped in waitFor, because those update asynchronously after a click
 * or preference change.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.smszamapenzikiswahili.naenglish.R;

import app.main.DefaultFeedsLoader;
import app.sync.AppComponent;
import app.ui.pager.EntryListFragment;
import feed.reader.app.AppTestSupport;
import feed.reader.app.ui.activities.MainActivity;
import h.a.a.j.model.Entry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's actions, each from its menu item or view. */
@RunWith(RobolectricTestRunner.class)
public class MainActionsTest extends AppTestSupport {

    /**
     * Returns only once the tab layout holds two tabs and an entry list fragment exists, because
     * the tests that click tabs or menu items need both to be in place.
     */
    private MainActivity launch() throws Exception {
        awaitSeeded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 2 && activity.getEntryFragment() != null);
        return activity;
    }

    private List<String> tabNames(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    /**
     * Runs a single-value query and returns the integer in the first column of the first row,
     * closing the cursor through try-with-resources. A query with no rows would fail at getInt, so
     * callers pass COUNT(*) aggregates, which always return exactly one row.
     */
    private int count(String sql) throws Exception {
        return onDisk(() -> {
            try (Cursor c = repository().database.query(sql, null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    /**
     * Inserts three entries. Their first arguments are 1, 1 and 3, and their fifth arguments are
     * 300, 100 and 200. The tenth argument is 1 for the two titled unread and 0 for Read news. The
     * expected list orders and unread counts below are traced from these values.
     */
    private void addEntries() throws Exception {
        AppComponent repository = repository();
        onDisk(() -> {
            repository.insertEntry(new Entry(1, "Unread news", null, null, 300, "http://u", null, "", "", 1, 0, 0));
            repository.insertEntry(new Entry(1, "Read news", null, null, 100, "http://r", null, "", "", 0, 0, 0));
            repository.insertEntry(new Entry(3, "Unread lesson", null, null, 200, "http://l", null, "", "", 1, 0, 0));
        });
    }

    /**
     * Waits until the adapter exists and holds exactly size items, then reads each title through
     * the adapter's differ in list order. If the list never reaches that size the wait does not
     * succeed, so size must match what the test expects.
     */
    private List<String> titles(EntryListFragment list, int size) throws Exception {
        waitFor(() -> list.entryAdapter != null && list.entryAdapter.getItemCount() == size);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            titles.add(list.entryAdapter.differ.getItem(i).title);
        }
        return titles;
    }

    @Test
    public void theLanguageChoiceReplacesTheTabs() throws Exception {
        MainActivity activity = launch();
        // Opens the language chooser and clicks its second row, position 1. The expected result is
        // Swahili tab names and the code sw stored under feeds_language_code.
        shadowOf(activity).clickMenuItem(R.id.action_language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        // The tabs are rebuilt asynchronously, so the test waits for the exact new pair instead of
        // reading the tabs at once.
        waitFor(() -> tabNames(activity).equals(List.of("Habari", "Elimu")));
        assertEquals("sw", PreferenceManager.getDefaultSharedPreferences(activity).getString("feeds_language_code", ""));
    }

    @Test
    public void aRemoteFeedListReplacesTheFeedsOnlyWhenItsVersionIsHigher() throws Exception {
        awaitSeeded();
        // A template whose %d receives the version number; it holds one English category, Remote,
        // with a single feed.
        String remote = "{\"version\": %d, \"defaults\": [{\"id\": \"en\", \"name\": \"English\", \"categories\": "
                + "[{\"title\": \"Remote\", \"feeds\": [{\"title\": \"R\", \"feed_url\": \"http://127.0.0.1:8765/feeds/city-wire.atom\"}]}]}]}";
        // JSONQuote turns the whole feed list into a JSON string literal, so it sits as a string
        // value under default_feeds_json. At version 1 the count stays at the four seeded feeds,
        // so this version is not treated as higher.
        fetchRemoteConfig("{\"default_feeds_json\": " + JSONQuote.of(String.format(remote, 1)) + "}");
        // Calls the loader's completion handler directly with an already successful task, so the
        // test does not wait for a real fetch.
        onDisk(() -> new DefaultFeedsLoader(app(), FirebaseRemoteConfig.getInstance()).onComplete(Tasks.forResult(true)));
        assertEquals(4, count("SELECT COUNT(*) FROM feed"));

        fetchRemoteConfig("{\"default_feeds_json\": " + JSONQuote.of(String.format(remote, 2)) + "}");
        onDisk(() -> new DefaultFeedsLoader(app(), FirebaseRemoteConfig.getInstance()).onComplete(Tasks.forResult(true)));
        // Version 2 is higher, so the feeds are replaced by the one remote feed, Remote becomes
        // the first category and global_refresh is set to true.
        assertEquals(1, count("SELECT COUNT(*) FROM feed"));
        assertEquals("Remote", onDisk(() -> repository().getAllCategories().get(0).name));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("global_refresh", false));

        // A higher version whose list fails to parse keeps the feeds, and its version is not stored.
        String broken = "{\"version\": 3, \"defaults\": [{\"id\": \"en\", \"categories\": [{\"title\": \"Broken\"}]}]}";
        fetchRemoteConfig("{\"default_feeds_json\": " + JSONQuote.of(broken) + "}");
        onDisk(() -> new DefaultFeedsLoader(app(), FirebaseRemoteConfig.getInstance()).onComplete(Tasks.forResult(true)));
        assertEquals(1, count("SELECT COUNT(*) FROM feed"));
        assertEquals("Remote", onDisk(() -> repository().getAllCategories().get(0).name));
        // The stored version stays at 2 after the failed parse, so a valid list at version 3 would
        // still count as higher.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app()).getInt("default_feeds_version", 0));
    }

    @Test
    public void theLayoutToggleReloadsTheListsWithTheNextLayout() throws Exception {
        awaitSeeded();
        // The controller is kept, not only the activity, so the test can take the screen through
        // pause, stop, restart and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.getEntryFragment() != null);
        // Leaving the app and coming back keeps the pages listening to the setting.
        controller.pause().stop().restart().start().resume();
        // Each toggle moves to the next layout: compact media on the first click, then large on
        // the second. The null check covers polling while the current list has no adapter yet.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_layout);
        waitFor(() -> activity.getEntryFragment().entryAdapter != null
                && activity.getEntryFragment().entryAdapter.layoutId == R.layout.list_item_entry_compact_media);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_layout);
        waitFor(() -> activity.getEntryFragment().entryAdapter != null
                && activity.getEntryFragment().entryAdapter.layoutId == R.layout.list_item_entry_large);
    }

    @Test
    public void unreadViewAndOldestFirstChangeTheList() throws Exception {
        MainActivity activity = launch();
        addEntries();
        // The default order follows the fifth constructor argument downward (300, 200, 100),
        // whatever the read state.
        assertEquals(List.of("Unread news", "Unread lesson", "Read news"), titles(activity.getEntryFragment(), 3));
        // commit() writes the preference synchronously. The list then reorders in reaction to the
        // preference change alone, with no menu click.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("sort_by_date", true).commit();
        // Oldest first reverses that order, so the entry with 100, Read news, leads.
        waitFor(() -> titles(activity.getEntryFragment(), 3).get(0).equals("Read news"));
        // The unread toggle stores view_mode as unread. After that, only the two unread entries
        // remain, still oldest first: 200 and then 300.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_unread);
        waitFor(() -> "unread".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("view_mode", "")));
        assertEquals(List.of("Unread lesson", "Unread news"), titles(activity.getEntryFragment(), 2));
    }

    @Test
    public void markAllReadKeepsToTheTabsCategory() throws Exception {
        MainActivity activity = launch();
        addEntries();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab 1 is a category tab, whose fragment has isCategory set, and mark all read from here
        // must touch only that category.
        tabs.getTabAt(1).select();
        waitFor(() -> activity.getEntryFragment() != null && activity.getEntryFragment().isCategory);
        shadowOf(activity).clickMenuItem(R.id.action_mark_all_as_read);
        // The confirmation dialog is shown asynchronously, so the test waits for it to be showing
        // before it clicks the positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> count("SELECT COUNT(*) FROM entries WHERE is_unread = 1") == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM entries WHERE is_unread = 1 AND url = 'http://u'"));
    }

    @Test
    public void theListSearchShowsTheMatchesAndClosingItBringsTheListBack() throws Exception {
        MainActivity activity = launch();
        addEntries();
        EntryListFragment list = activity.getEntryFragment();
        // Rebuilding the options menu and idling the main looper makes the search action view
        // exist before the test looks it up.
        activity.invalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // A query of only spaces is submitted, but it must not put the screen into search mode.
        search.setQuery("   ", true);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_search", false));
        // A quote or bracket in the search is searched as text, not as a full-text operator.
        search.setQuery("\"lesson (", true);
        // The action bar subtitle shows the query exactly as typed.
        assertEquals("\"lesson (", activity.getSupportActionBar().getSubtitle());
        // The search runs as work tagged with the current list's categoryOrFeedId. After that work
        // finishes, a new fragment replaces the list.
        awaitTag("tag_feed_search_work" + list.categoryOrFeedId);
        waitFor(() -> activity.getEntryFragment() != list && activity.getEntryFragment() != null);
        // Only the lesson entry matches, so the query still matched the word lesson despite the
        // quote and bracket around it.
        assertEquals(List.of("Unread lesson"), titles(activity.getEntryFragment(), 1));

        // Collapsing the search clears is_search and brings back a list holding all three entries.
        shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).collapseActionView();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_search", true));
        waitFor(() -> activity.getEntryFragment() != null && activity.getEntryFragment().entryAdapter.getItemCount() == 3);
    }

    @Test
    public void theAddButtonAddsAFeedToTheChosenCategory() throws Exception {
        MainActivity activity = launch();
        // The floating add button opens a dialog with title and URL fields.
        activity.findViewById(R.id.fab_add).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_feed_title)).setText("Extra");
        ((EditText) dialog.findViewById(R.id.add_feed_url)).setText("http://127.0.0.1:8765/feeds/city-wire.atom");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test picks no category in the dialog, and the new feed is stored under category 1.
        waitFor(() -> count("SELECT COUNT(*) FROM feed WHERE title = 'Extra' AND category_id = 1") == 1);
    }
}
