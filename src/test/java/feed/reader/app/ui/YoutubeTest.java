/*
 * Robolectric tests of the YouTube section of the main screen, fetched from a local HTTP server
 * that runs for the whole class. openYoutube shows section 3, waits for its tabs fragment, accepts
 * the terms dialog and waits for two tabs. currentList then returns the video list of the visible
 * tab. The tests cover the stored lists and paging, how rows bind a missing duration, the intent a
 * tap starts in browser mode, the loading flag after a failed fetch, and a refresh after a
 * player-mode change.
 */
package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.smszamapenzikiswahili.naenglish.R;

import app.sync.AppPreferences;
import app.ui.adapters.VideoItemListAdapter;
import app.ui.pager.YouTubeVideosFragment;
import app.ui.pager.YoutubeTabsFragment;
import feed.reader.app.AppTestSupport;
import feed.reader.app.LocalServerRule;
import feed.reader.app.ui.activities.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest extends AppTestSupport {
    /**
     * Because it is a static ClassRule, JUnit starts the server before the first test and stops it
     * after the last.
     */
    @ClassRule
    public static final LocalServerRule SERVER = new LocalServerRule();

    private MainActivity openYoutube() throws Exception {
        awaitSeeded();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Section 3 is the YouTube tabs fragment, which is added under the tag frag3.
        activity.showSection(3);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("frag3") != null);
        YoutubeTabsFragment tabs = (YoutubeTabsFragment) activity.getSupportFragmentManager().findFragmentByTag("frag3");
        // The terms dialog is a child fragment of the tabs. The test waits for the two tabs only
        // after clicking its positive button.
        waitFor(() -> tabs.getChildFragmentManager().findFragmentByTag("legalDocsFragment") != null);
        DialogFragment terms = (DialogFragment) tabs.getChildFragmentManager().findFragmentByTag("legalDocsFragment");
        ((AlertDialog) terms.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TabLayout tabLayout = activity.findViewById(R.id.tabs);
        waitFor(() -> tabLayout.getTabCount() == 2);
        return activity;
    }

    private static YouTubeVideosFragment currentList(MainActivity activity) {
        YoutubeTabsFragment tabs = (YoutubeTabsFragment) activity.getSupportFragmentManager().findFragmentByTag("frag3");
        // Takes the pager adapter's fragment for the page currently shown.
        return (YouTubeVideosFragment) tabs.pagerAdapter.getItem(tabs.viewPager.getCurrentItem());
    }

    @Test
    public void acceptedTermsShowTheStoredListsAndTheEndOfAChannelLoadsItsNextPage() throws Exception {
        MainActivity activity = openYoutube();
        TabLayout tabLayout = activity.findViewById(R.id.tabs);
        assertEquals("English Lessons", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Everyday Phrases", tabLayout.getTabAt(1).getText().toString());

        YouTubeVideosFragment list = currentList(activity);
        // The stored first page holds 20 videos, newest lesson first.
        waitFor(() -> list.adapter.getItemCount() == 20);
        assertEquals("Lesson 25: Phone calls", list.adapter.differ.getItem(0).title);
        assertEquals("7:12", list.adapter.differ.getItem(0).duration);
        // Reading the last of the 20 rows is what the test relies on to load the next page.
        // Afterwards 25 rows are shown and the stored next-page token is empty.
        list.adapter.differ.getItem(19);
        waitFor(() -> list.adapter.getItemCount() == 25);
        assertEquals("", AppPreferences.getTypeNextPageToken(activity, list.typeId));

        // A row that showed a duration, bound again to a video without one, hides it.
        onDisk(() -> repository().database.runInTransaction(() -> repository().database.getOpenHelper()
                .getWritableDatabase().execSQL("UPDATE youtube_video SET duration = NULL WHERE video_id = 'en24'")));
        // Item 1 is the video en24, so its duration turning null shows the database change has
        // reached the list.
        waitFor(() -> list.adapter.differ.getItem(1).duration == null);
        // Built on a throwaway parent so that one holder can be bound by hand to both rows,
        // without the RecyclerView.
        VideoItemListAdapter.VideoItemViewHolder row = list.adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        list.adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.durationView.getVisibility());
        list.adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.durationView.getVisibility());
    }

    @Test
    public void aTapPlaysTheVideoAsThePlayerModeSays() throws Exception {
        MainActivity activity = openYoutube();
        YouTubeVideosFragment list = currentList(activity);
        waitFor(() -> list.adapter.getItemCount() >= 20);
        // The mode is stored only after the list is on screen, so the tap must use the value
        // current when it happens.
        AppPreferences.setViewModeChoice(activity, "1");
        RecyclerView recycler = list.videoList;
        // Measuring and laying out by hand at 480×800 makes the RecyclerView create its row views,
        // so the first one can be clicked.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        recycler.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Mode "1" opens the watch page as a plain VIEW intent. en25 is the first video.
        assertEquals("https://www.youtube.com/watch?v=en25", intent.getDataString());
    }

    @Test
    public void aFailedFetchClearsTheLoadingFlag() throws Exception {
        awaitSeeded();
        // Points the YouTube base URL at another path on the local server, one the test expects to
        // fail, before the section opens.
        fetchRemoteConfig("{\"youtube_url\": \"http://127.0.0.1:8765/gone/\"}");
        MainActivity activity = openYoutube();
        YouTubeVideosFragment list = currentList(activity);
        // Waits for this list type's refresh work to end. The loading flag must be cleared even
        // though the fetch failed.
        awaitTag("tag_type_video_refresh_work" + list.typeId);
        assertFalse(AppPreferences.isTypeLoading(activity, list.typeId));
    }

    @Test
    public void thePlayerModeChoiceIsStoredAndARefreshFetchesTheListAgain() throws Exception {
        MainActivity activity = openYoutube();
        // Item 1 of the player options dialog stores mode "1", the same value the settings screen
        // labels Browser.
        shadowOf(activity).clickMenuItem(R.id.menu_player_options);
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("1", AppPreferences.getVideoPlayerMode(activity));

        YouTubeVideosFragment list = currentList(activity);
        waitFor(() -> list.adapter.getItemCount() >= 20);
        // Lets the first refresh finish so that it cannot overwrite the stale titles written next.
        awaitTag("tag_type_video_refresh_work" + list.typeId);
        onDisk(() -> repository().database.runInTransaction(() -> repository().database.getOpenHelper()
                .getWritableDatabase().execSQL("UPDATE youtube_video SET title = 'Stale'")));
        waitFor(() -> "Stale".equals(list.adapter.differ.getItem(0).title));
        // onRefresh is called directly. The titles must come back from the server, replacing the
        // stale ones.
        list.onRefresh();
        waitFor(() -> list.adapter.getItemCount() >= 20 && !"Stale".equals(list.adapter.differ.getItem(0).title));
        assertEquals("Lesson 25: Phone calls", list.adapter.differ.getItem(0).title);
    }
}
