/*
 * Tests the repository and DAOs against the database the app opens under Robolectric. It covers
 * first-run seeding per language, the read, recent and bookmark flags, id lists in both orders,
 * full-text search, and feed deletes that reach entries and search results. Each test waits for
 * seeding, runs all database work through onDisk so it stays off the main thread, and reads
 * results back through the repository or a DAO cast to its implementation.
 */
package feed.reader.app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.preference.PreferenceManager;

import app.data.dao.EntryDaoImpl;
import app.data.dao.EntrySearchDaoImpl;
import app.data.dao.FeedDaoImpl;
import app.main.AppExecutors;
import app.sync.AppComponent;
import app.sync.DefaultFeedsLoader;
import feed.reader.app.AppTestSupport;
import h.a.a.j.model.Entry;
import h.a.a.j.model.EntryDraft;
import h.a.a.j.model.EntryInfo;
import h.a.a.j.model.FeedIdentity;
import h.a.a.j.model.YoutubeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTestSupport {

    /**
     * Keeps the list order, so equality checks also test the order the repository returns.
     */
    private static List<String> names(List<FeedIdentity> categories) {
        List<String> names = new ArrayList<>();
        for (FeedIdentity category : categories) {
            names.add(category.name);
        }
        return names;
    }

    @Test
    public void firstRunSeedsTheFirstLanguageAndReopeningValidatesTheSchema() throws Exception {
        // Seeding starts with the application, and queries made before it ends would see empty
        // tables.
        awaitSeeded();
        AppComponent repository = repository();
        assertEquals(Arrays.asList("News", "Learning"), names(onDisk(repository::getAllCategories)));
        List<YoutubeType> types = onDisk(repository::getAllYoutubeTypes);
        // The types are read by position, so these checks also test the order getAllYoutubeTypes
        // returns.
        assertEquals("UCenglishlessons01", types.get(0).uniqueId);
        assertEquals(1, types.get(0).isChannel);
        assertEquals(1, types.get(1).orderNum);
        int triggers = onDisk(() -> {
            // sqlite_master lists the schema's objects; exactly four of them must be triggers.
            try (Cursor c = repository.database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'", null)) {
                return c.getCount();
            }
        });
        assertEquals(4, triggers);

        // closeDatabase clears the cached instance, so getInstance opens the existing file afresh,
        // and the two seeded categories must still be readable.
        closeDatabase();
        AppDatabase reopened = AppDatabase.getInstance(app(), new AppExecutors());
        assertEquals(2, (int) onDisk(() -> new AppComponent(reopened).getAllCategories().size()));
    }

    @Test
    public void seedingPicksTheSelectedLanguage() throws Exception {
        awaitSeeded();
        AppComponent repository = repository();
        onDisk(() -> {
            // The tables are emptied first, so the later lists hold only what the loader adds for
            // the new language.
            repository.clearFeeds();
            repository.clearCategories();
            repository.clearYoutubeTypes();
        });
        // commit writes synchronously, so the loader below already reads "sw".
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("feeds_language_code", "sw").commit();
        onDisk(() -> new DefaultFeedsLoader(app(), new AppExecutors()).run());
        assertEquals(Arrays.asList("Habari", "Elimu"), names(onDisk(repository::getAllCategories)));
        assertEquals("PLmisemo01", onDisk(repository::getAllYoutubeTypes).get(1).uniqueId);
    }

    private static Entry entry(int feedId, String title, String url, long millis) {
        // Every test entry starts unread, not recent and not bookmarked. The title serves as the
        // excerpt and, wrapped in a paragraph, as the content.
        return new Entry(feedId, title, "author", "date", millis, url, null, "<p>" + title + "</p>", title, 1, 0, 0);
    }

    /** Feeds 1 and 2 belong to the first category, feed 3 to the second. */
    private int[] insertThree(AppComponent repository) throws Exception {
        // The dates 100, 300 and 200 make newest-first order Zebra, Gamma, Alpha, which is ids[1],
        // ids[2], ids[0].
        return onDisk(() -> new int[]{
                (int) repository.insertEntry(entry(1, "Alpha", "http://a", 100)),
                (int) repository.insertEntry(entry(2, "Zebra crossing", "http://b", 300)),
                (int) repository.insertEntry(entry(3, "Gamma", "http://c", 200))});
    }

    @Test
    public void readAndBookmarkFlagsFollowTheUrlAndCountsFollowTheCategory() throws Exception {
        awaitSeeded();
        AppComponent repository = repository();
        EntryDaoImpl dao = (EntryDaoImpl) repository.database.entryDao();
        int[] ids = insertThree(repository);
        // Feeds 1 and 2 are in category 1, so two of the three unread entries count.
        assertEquals(2, (int) onDisk(() -> repository.countUnreadEntriesByCategory(1)));
        onDisk(() -> {
            // The flags are set by URL list: Alpha becomes read and recent, and Zebra becomes
            // bookmarked.
            repository.setUnread(0, Collections.singletonList("http://a"));
            repository.setRecentRead(1, Collections.singletonList("http://a"));
            repository.setBookmarked(1, Collections.singletonList("http://b"));
        });
        // Category 1 now has only Zebra unread, while Zebra and Gamma remain unread overall, which
        // gives 2.
        assertEquals(1, (int) onDisk(() -> repository.countUnreadEntriesByCategory(1)));
        assertEquals(2, (int) onDisk(repository::countUnreadEntries));
        assertEquals(1, onDisk(() -> repository.getEntryById(ids[0])).isRecentRead);
        assertArrayEquals(new int[]{ids[1]}, onDisk(dao::starredIds));
        assertEquals(3, onDisk(dao::filteredIds).length);
        onDisk(repository::clearEntries);
        // Alpha, the read and recent entry, is the one clearEntries removes. Bookmarked Zebra and
        // unread Gamma stay.
        assertArrayEquals(new int[]{ids[1], ids[2]}, onDisk(dao::filteredIds));
        assertEquals("http://c", onDisk(() -> repository.getEntryUrlById(ids[2])));
    }

    @Test
    public void idListsSortBothWaysAndSearchUsesTheFullTextIndex() throws Exception {
        awaitSeeded();
        AppComponent repository = repository();
        EntryDaoImpl dao = (EntryDaoImpl) repository.database.entryDao();
        int[] ids = insertThree(repository);
        // Descending by date gives 300, 200, 100, and the ascending list is the reverse.
        assertArrayEquals(new int[]{ids[1], ids[2], ids[0]}, onDisk(dao::allIds));
        assertArrayEquals(new int[]{ids[0], ids[2], ids[1]}, onDisk(dao::allIdsAscending));
        // Gamma is in feed 3 and so outside category 1, which leaves Zebra then Alpha newest
        // first.
        assertArrayEquals(new int[]{ids[1], ids[0]}, onDisk(() -> dao.categoryIds(1)));
        assertArrayEquals(new int[]{ids[0], ids[1]}, onDisk(() -> dao.categoryIdsAscending(1)));
        // Lower-case "zebra" matches the title "Zebra crossing", so the full-text match ignores
        // case here.
        assertArrayEquals(new int[]{ids[1]}, onDisk(() -> dao.searchIds("zebra")));
        onDisk(() -> repository.deleteEntryByUrl("http://b"));
        // Deleting by URL must also drop the row from the search index, or its id would still
        // match.
        assertEquals(0, onDisk(() -> dao.searchIds("zebra")).length);
    }

    @Test
    public void deletingTheFeedsDeletesTheirEntriesAndSearchResults() throws Exception {
        awaitSeeded();
        AppComponent repository = repository();
        insertThree(repository);
        // A search result for feed 4, a feed id none of the three entries uses.
        EntryInfo found = new EntryInfo(4, "Found", "me", "d", 5, "http://found", null, "<b>body</b>", "body", 1, 0, 0);
        onDisk(() -> ((EntrySearchDaoImpl) repository.database.appDAO()).insert(found));
        assertEquals("<b>body</b>", onDisk(() -> repository.getEntrySearchByUrl("http://found")).content);
        // clearFeeds must remove the entries and the entry_search row together. A count of zero
        // shows that all three unread entries are gone.
        onDisk(repository::clearFeeds);
        assertEquals(0, (int) onDisk(repository::countUnreadEntries));
        assertNull(onDisk(() -> repository.getEntrySearchByUrl("http://found")));
    }
}
