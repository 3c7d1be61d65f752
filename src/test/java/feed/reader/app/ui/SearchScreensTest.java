/*
 * Exercises the article search and the video search screens through their fragments. Queries run
 * as work tagged per screen, results arrive in paged adapters, and the tests wait for the lists to
 * change. The tests check that blank queries enqueue nothing and that a found article opens its
 * detail page. They also check that video results load a further page when the last loaded item is
 * read, and that a reused video row hides a missing duration.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.work.WorkManager;

import app.ui.adapters.VideoListAdapter;
import app.ui.pager.EntrySearchFragment;
import app.ui.pager.VideoSearchFragment;
import feed.reader.app.AppTestSupport;
import feed.reader.app.LocalServerRule;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.EntrySearchActivity;
import feed.reader.app.ui.activities.YoutubeSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The article search and the YouTube search. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest extends AppTestSupport {
    @ClassRule
    public static final LocalServerRule SERVER = new LocalServerRule();

    /**
     * Builds the search activity after seeding and returns the first fragment in its fragment
     * manager, cast to the article search fragment.
     */
    private EntrySearchFragment articles() throws Exception {
        awaitSeeded();
        EntrySearchActivity activity = Robolectric.buildActivity(EntrySearchActivity.class).setup().get();
        return (EntrySearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Reads the titles of the items the adapter counts right now, with no waiting.
     */
    private static List<String> titles(EntrySearchFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            titles.add(fragment.adapter.differ.getItem(i).title);
        }
        return titles;
    }

    @Test
    public void anArticleSearchListsTheMatchesWithProgressAndANewSearchReplacesThem() throws Exception {
        EntrySearchFragment fragment = articles();
        fragment.searchView.setQuery("pier", true);
        // The progress bar is visible while the search runs. Once the single match arrives it is
        // set to INVISIBLE, not GONE.
        waitFor(() -> fragment.progressBar.getVisibility() == View.VISIBLE);
        waitFor(() -> fragment.adapter.getItemCount() == 1 && fragment.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals(List.of("Harbour opens a new pier"), titles(fragment));
        fragment.searchView.setQuery("library", true);
        // A new query replaces the previous results instead of adding to them.
        waitFor(() -> titles(fragment).equals(List.of("Word: library")));
    }

    @Test
    public void anEmptyQueryStartsNoSearchAndATapOpensTheFoundPost() throws Exception {
        EntrySearchFragment fragment = articles();
        // A blank query must enqueue no search work at all.
        fragment.searchView.setQuery("  ", true);
        assertTrue(WorkManager.getInstance(app()).getWorkInfosByTag("tag_x_feed_search_work").get().isEmpty());
        // The box text is set without submitting. performSearch is then called directly: tenses
        // finds no post and past simple finds one.
        fragment.searchView.setQuery("grammar", false);
        EntrySearchFragment.performSearch(fragment, "tenses");
        waitFor(() -> fragment.adapter.getItemCount() == 0);
        EntrySearchFragment.performSearch(fragment, "past simple");
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        // Measuring and laying out at 480 by 800 pixels gives the results view its row children to
        // click.
        fragment.emptyErrorView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.emptyErrorView.layout(0, 0, 480, 800);
        // Taps run on the screen's own pool: three of them start at most one new pool thread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Each of the first two taps waits for a started activity and takes it off the queue. The
        // third tap is only peeked, so its intent is still there to open below.
        for (int i = 0; i < 2; i++) {
            fragment.emptyErrorView.getChildAt(0).performClick();
            waitFor(() -> shadowOf(fragment.getActivity()).getNextStartedActivity() != null);
        }
        fragment.emptyErrorView.getChildAt(0).performClick();
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        // Counts threads that appeared since before the taps and carry the default pool- name
        // prefix; at most one such thread may exist.
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("pool-")).count() <= 1);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(EntryDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the detail screen with that intent must show the found post's title.
        EntryDetailActivity page = Robolectric.buildActivity(EntryDetailActivity.class, intent).setup().get();
        waitFor(() -> "Past simple or present perfect".contentEquals(
                ((android.widget.TextView) page.findViewById(com.smszamapenzikiswahili.naenglish.R.id.entry_title)).getText()));
    }

    @Test
    public void aYoutubeSearchListsTheMatchesLoadsMoreAndIsReplacedByTheNext() throws Exception {
        awaitSeeded();
        YoutubeSearchActivity activity = Robolectric.buildActivity(YoutubeSearchActivity.class).setup().get();
        VideoSearchFragment fragment = (VideoSearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // An empty search must enqueue no video search work.
        fragment.search("");
        assertTrue(WorkManager.getInstance(app()).getWorkInfosByTag("tag_video_search_work").get().isEmpty());
        fragment.search("lesson");
        waitFor(() -> fragment.adapter.getItemCount() == 20);
        // Reading item 19, the last of the first 20 loaded, makes the paged list load more,
        // growing it to 25.
        fragment.adapter.differ.getItem(19);
        waitFor(() -> fragment.adapter.getItemCount() == 25);
        // A new term replaces all 25 results with its own 5.
        fragment.search("phrase");
        waitFor(() -> fragment.adapter.getItemCount() == 5);
        assertEquals("Phrase: Good morning", fragment.adapter.differ.getItem(0).title);

        // A row that showed a duration, bound again to a video without one, hides it.
        onDisk(() -> repository().database.runInTransaction(() -> repository().database.getOpenHelper()
                .getWritableDatabase().execSQL("UPDATE youtube_search SET duration = NULL WHERE title <> 'Phrase: Good morning'")));
        // Waits until the paged list reflects the update: item 1 now has no duration, while item 0
        // keeps its own.
        waitFor(() -> fragment.adapter.differ.getItem(1).duration == null);
        // The holder is created and bound by hand, so the same row can be bound to two items in
        // turn.
        VideoListAdapter.VideoViewHolder row = fragment.adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        fragment.adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.durationView.getVisibility());
        // Binding item 1 into the row that showed item 0's duration must hide the duration view,
        // not leave it visible from the earlier bind.
        fragment.adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.durationView.getVisibility());
    }
}
