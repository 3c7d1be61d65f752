package feed.reader.app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.AppTestSupport;
import feed.reader.app.LocalServerRule;
import feed.reader.app.ui.activities.MainActivity;
import app.ui.pager.EntryListFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
    @ClassRule
    public static final LocalServerRule SERVER = new LocalServerRule();

    @Test
    public void launchShowsOneTabPerCategory() throws Exception {
        awaitSeeded();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());

        EntryListFragment list = activity.getEntryFragment();
        awaitTag("tag_feed_refresh_work1");
        waitFor(() -> list.entryAdapter.getItemCount() == 3);
        list.entryList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.entryList.layout(0, 0, 480, 2000);
        TextView firstTitle = list.entryList.getChildAt(0).findViewById(R.id.titleTextView);
        assertEquals("Schools plan a reading week", firstTitle.getText().toString());
    }
}
