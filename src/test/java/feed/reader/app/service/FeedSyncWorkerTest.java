/*
 * Runs the feed sync and feed search workers through WorkManager against a local server of stub
 * feeds, then checks the stored rows with raw SQL. A refresh covers every feed kind and stores
 * each post once. A failing feed fails the work, reports its id and leaves existing entries in
 * place. A search stores only the matching posts, and the article search writes to its own table.
 */
package feed.reader.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.data.dao.FeedDaoImpl;
import feed.reader.app.AppTestSupport;
import feed.reader.app.LocalServerRule;
import feed.reader.app.viewmodel.EntryListViewModel;
import h.a.a.j.model.Entry;
import h.a.a.j.model.EntryDraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedSyncWorkerTest extends AppTestSupport {
    @ClassRule
    public static final LocalServerRule SERVER = new LocalServerRule();

    /**
     * Reads the first column of every row as a string. Integer columns come back as decimal text,
     * so feed_id 1 becomes "1".
     */
    private List<String> column(String sql) throws Exception {
        return onDisk(() -> {
            List<String> values = new ArrayList<>();
            try (Cursor c = repository().database.query(sql, null)) {
                while (c.moveToNext()) {
                    values.add(c.getString(0));
                }
            }
            return values;
        });
    }

    /**
     * Enqueues one run of the worker with this input and blocks until it has finished, returning
     * its final state and output data.
     */
    private WorkInfo run(Class<? extends androidx.work.ListenableWorker> worker, Data input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        WorkManager.getInstance(app()).enqueue(request);
        return awaitWork(request.getId());
    }

    @Test
    public void refreshStoresThePostsOfEveryFeedKindOnceAndAnErrorKeepsTheOldEntries() throws Exception {
        awaitSeeded();
        EntryListViewModel model = new EntryListViewModel(app());
        // Each refresh is awaited by its own tag before the next one is queued, so the two
        // categories never run at once.
        model.enqueueRefresh(1, true);
        awaitTag("tag_feed_refresh_work1");
        model.enqueueRefresh(2, true);
        awaitTag("tag_feed_refresh_work2");
        // Feeds 1 to 4 give three, two, two and two posts. Any post stored twice would add rows
        // here.
        assertEquals(List.of("1", "1", "1", "2", "2", "3", "3", "4", "4"), column("SELECT feed_id FROM entries ORDER BY feed_id"));
        assertEquals(List.of("http://127.0.0.1:8765/images/rain.png"),
                column("SELECT thumb_url FROM entries WHERE title = 'Rain returns to the valley'"));
        // The concatenation checks the excerpt, unread flag, date millis and author of one post in
        // a single string.
        assertEquals(List.of("Use the past simple for finished times.|1|1796637600000|Teacher Rose"),
                column("SELECT excerpt || '|' || is_unread || '|' || date_millis || '|' || author FROM entries WHERE feed_id = 4 AND url LIKE '%tenses'"));

        // The server has no file at this URL. The new row gets id 5, which matches the Kept
        // entry's feed id and the reported failure.
        EntryDraft missing = new EntryDraft();
        missing.categoryId = 1;
        missing.title = "Gone";
        missing.feedUrl = "http://127.0.0.1:8765/feeds/gone.rss";
        onDisk(() -> {
            ((FeedDaoImpl) repository().database.feedDao()).insertAll(Collections.singletonList(missing));
            repository().insertEntry(new Entry(5, "Kept", null, null, 1, "http://kept", null, "", "", 1, 0, 0));
        });
        // is_category makes id 1 a category, so every feed in it is refreshed, including the new
        // one.
        WorkInfo again = run(FeedSyncWorker.class, new Data.Builder().putInt("id", 1).putBoolean("is_category", true).build());
        assertEquals(WorkInfo.State.FAILED, again.getState());
        assertArrayEquals(new int[]{5}, again.getOutputData().getIntArray("failed_feeds"));
        // The earlier nine rows and Kept all remain: the failure removes no old entries, and the
        // feeds that succeed add no duplicates.
        assertEquals(List.of("1", "1", "1", "2", "2", "3", "3", "4", "4", "5"), column("SELECT feed_id FROM entries ORDER BY feed_id"));
    }

    @Test
    public void searchesStoreOnlyTheMatchingPosts() throws Exception {
        awaitSeeded();
        // is_search with search_query limits the stored posts of category 1 to those matching
        // "pier".
        WorkInfo tab = run(FeedSyncWorker.class, new Data.Builder().putInt("id", 1).putBoolean("is_category", true)
                .putBoolean("is_search", true).putString("search_query", "pier").build());
        assertEquals(WorkInfo.State.SUCCEEDED, tab.getState());
        assertEquals(List.of("Harbour opens a new pier"), column("SELECT title FROM entries"));

        // The article search writes only to entry_search, and the last check shows entries gets
        // none of its results.
        WorkInfo articles = run(FeedSearchWorker.class, new Data.Builder().putString("search_query", "harbour").build());
        assertEquals(WorkInfo.State.SUCCEEDED, articles.getState());
        assertEquals(List.of("Harbour opens a new pier", "Word: harbour"), column("SELECT title FROM entry_search ORDER BY title"));
        assertTrue(column("SELECT title FROM entries WHERE title LIKE 'Word%'").isEmpty());
    }
}
