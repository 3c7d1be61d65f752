/*
 * Loads one entry by id off the main thread and shows it. LoadEntryTask reads the entry from the
 * application's repository; showEntry then fills the title, date, image and a WebView scaled to
 * the stored font size, keeps the fields that the menu and sharing need, and posts DetailLoadTask
 * for the page's extras. onCreate sets the ids before onActivityCreated starts the load. The menu
 * actions stay inert until showEntry has set entryUrl. The AsyncTasks hold the fragment only
 * weakly and check that it is still added before touching its views.
 */
package app.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.smszamapenzikiswahili.naenglish.R;
import com.squareup.picasso.Picasso;

import app.ads.DateUtils2;
import app.ads.IntentUtils;
import app.sync.AppComponent;
import app.ui.adapters.RelatedPostsPagerAdapter;
import app.ui.listeners.EntryDetailBaseActivity;
import app.ui.share.ShareTarget;
import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.FbCommentsActivity;
import h.a.a.j.model.Entry;

import org.jsoup.Jsoup;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One entry's page: title, date, image and content at the chosen font size, with its share buttons,
 * related posts and bookmark. Its ids come from the arguments ("id", "entry_id") in the pager, or
 * from the activity's extras in the single layout.
 */
public class EntryDetailFragment extends Fragment implements RelatedPostsPagerAdapter.RelatedPostListener {
    public static final String TAG = "EntryDetailFragment";
    /**
     * WebView text zoom percentages, indexed by the font size setting; getFontSize clamps its
     * result to this array's range.
     */
    private static final int[] TEXT_ZOOM = {85, 100, 125, 150};
    /**
     * One thread shared by every page, so the read-status and bookmark tasks run one at a time, in
     * the order they are submitted.
     */
    private static final Executor DISK = Executors.newSingleThreadExecutor();

    public int entryId;
    public int sourceId;
    public int feedId;
    /**
     * Copied from the loaded entry; 1 means bookmarked and decides the menu item's title and icon.
     */
    public int bookmarked;
    public String entryUrl;
    public String entryTitle;
    public String entryImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Pages in the pager get arguments. The single layout has none, so the activity's intent
        // extras are read instead, and missing keys leave the ids at 0.
        Bundle args = getArguments();
        if (args == null && getActivity() != null) {
            args = getActivity().getIntent().getExtras();
        }
        if (args != null) {
            sourceId = args.getInt("id");
            entryId = args.getInt("entry_id");
            // An image url passed in is kept; showEntry falls back to the entry's thumbnail only
            // when this is empty.
            entryImageUrl = args.getString("entry_image_url");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry_detail, container, false);
        view.findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this));
        view.findViewById(R.id.share_twitter).setOnClickListener(new ShareTwitterListener(this));
        view.findViewById(R.id.share_facebook).setOnClickListener(new FacebookClickListener(this));
        view.findViewById(R.id.share_whatsapp).setOnClickListener(new WhatsAppClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here rather than in onCreate, so the view exists by the time onPostExecute calls
        // showEntry.
        new LoadEntryTask(this).execute();
    }

    /** Shows the loaded entry and starts the page's extras; alone on its screen, it is read now. */
    void showEntry(Entry entry) {
        View view = getView();
        // The load may finish after the view or activity is gone; nothing is shown then.
        if (view == null || getActivity() == null) {
            return;
        }
        entryTitle = entry.title;
        entryUrl = entry.url;
        feedId = entry.feedId;
        bookmarked = entry.isBookmarked;
        if (TextUtils.isEmpty(entryImageUrl)) {
            entryImageUrl = entry.thumbUrl;
        }
        ((TextView) view.findViewById(R.id.entry_title)).setText(entry.title == null ? null : Jsoup.parse(entry.title).text());
        // Without an epoch time the raw date goes through DateUtils2; unlike the list row, its
        // result is shown even when empty.
        String date = entry.dateMillis != 0 ? DateUtils.getRelativeTimeSpanString(entry.dateMillis,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString() : DateUtils2.formatDate(entry.date);
        ((TextView) view.findViewById(R.id.entry_date)).setText(date);
        ImageView image = view.findViewById(R.id.entry_image);
        if (TextUtils.isEmpty(entryImageUrl)) {
            image.setVisibility(View.GONE);
        } else {
            Picasso.get().load(entryImageUrl).placeholder(IntentUtils.getThumbnailPlaceholder(getActivity())).into(image);
        }
        WebView content = view.findViewById(R.id.entry_content);
        // For example, a stored setting of "2" gives 125 percent text.
        content.getSettings().setTextZoom(TEXT_ZOOM[getFontSize(getActivity())]);
        // The entry url is the base for relative links and images in the content; null content
        // loads an empty page.
        content.loadDataWithBaseURL(entry.url, entry.content == null ? "" : entry.content, "text/html", "utf-8", null);
        if (getArguments() == null) {
            // In the pager, the page count marks each page read as it is selected.
            DISK.execute(new ReadStatusTask(this));
        }
        // Posted, so the extras start on a later main-thread turn, after this method returns.
        view.post(new DetailLoadTask(this));
        // Makes onPrepareOptionsMenu run again with the new bookmarked value.
        getActivity().invalidateOptionsMenu();
    }

    /** The row of the font size setting: 0 small to 3 extra large. */
    public static int getFontSize(Context context) {
        try {
            // The setting is stored as a string: "7" clamps to 3, "-2" to 0, and a value that is
            // not a number gives the default 1.
            int size = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("entry_detail_font_size", "1"));
            return Math.max(0, Math.min(TEXT_ZOOM.length - 1, size));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_entry_detail, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem bookmark = menu.findItem(R.id.action_bookmark);
        if (bookmark != null) {
            bookmark.setTitle(bookmarked == 1 ? R.string.action_remove_bookmark : R.string.action_bookmark);
            bookmark.setIcon(bookmarked == 1 ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // entryUrl is null until showEntry runs, so until then every item is declined and left to
        // other handlers.
        if (!isResumed() || entryUrl == null) {
            return false;
        }
        if (item.getItemId() == R.id.action_bookmark) {
            DISK.execute(new RefreshEntryTask(this));
            return true;
        }
        if (item.getItemId() == R.id.action_font_size) {
            ((EntryDetailBaseActivity) getActivity()).showFontSizeDialog();
            return true;
        }
        if (item.getItemId() == R.id.action_comments) {
            startActivity(new Intent(getActivity(), FbCommentsActivity.class).putExtra("entry_url", entryUrl));
            return true;
        }
        return false;
    }

    /** Shares through the target with the short link of the entry in place of its address. */
    public void shareViaDynamicLink(Bundle bundle, ShareTarget target) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The long link built from the bundle is the one that gets shortened; it also goes to
        // ShareCallback, which gets the task once it completes.
        Uri uri = IntentUtils.getShareUri(bundle);
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        builder.setLongLink(uri);
        Task<ShortDynamicLink> task = builder.buildShortDynamicLink();
        // Both listeners are scoped to the activity, so they are removed when it stops and never
        // fire on a stopped screen.
        task.addOnFailureListener(activity, NoOpFailureListener.INSTANCE);
        task.addOnCompleteListener(activity, new ShareCallback(this, bundle, uri, target));
    }

    /** Opens another entry in its own page. */
    public void openEntry(Entry entry) {
        Intent intent = new Intent(getActivity(), EntryDetailActivity.class);
        // Sends the same single-layout extras as the list's click: the source id, the entry id,
        // its thumbnail and the flag.
        intent.putExtra("id", sourceId);
        intent.putExtra("entry_id", entry.id);
        intent.putExtra("entry_image_url", entry.thumbUrl);
        intent.putExtra("is_single_layout", true);
        startActivity(intent);
    }

    /**
     * The page's row of native ads. The ad network fills none here (its stand-in is in stubs/), so
     * the row stays hidden.
     */
    public static void loadHorizontalNatives(EntryDetailFragment fragment) {
    }

    private static AppComponent repository(Fragment fragment) {
        // Needs an attached fragment, because getActivity is used without a null check; the tasks
        // check the activity first.
        return ((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent();
    }

    /** Reads the entry off the main thread. */
    static class LoadEntryTask extends AsyncTask<Void, Void, Entry> {
        private final WeakReference<EntryDetailFragment> fragmentRef;

        LoadEntryTask(EntryDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Entry doInBackground(Void... voids) {
            EntryDetailFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return null;
            }
            // Runs on a background thread; a null result means no entry is shown.
            return repository(fragment).getEntryById(fragment.entryId);
        }

        @Override
        protected void onPostExecute(Entry entry) {
            EntryDetailFragment fragment = fragmentRef.get();
            // isAdded skips a fragment that was detached while the read was running.
            if (fragment != null && fragment.isAdded() && entry != null) {
                fragment.showEntry(entry);
            }
        }
    }

    /** Fills the carousel with the other entries of the same feed. */
    public static class RelatedPostsTask extends AsyncTask<Void, Void, List<Entry>> {
        private final WeakReference<EntryDetailFragment> fragmentRef;

        public RelatedPostsTask(EntryDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected List<Entry> doInBackground(Void... voids) {
            EntryDetailFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return null;
            }
            // Uses the feedId and entryUrl set by showEntry, so this task is meaningful only after
            // an entry is shown.
            return repository(fragment).getRelatedEntries(fragment.feedId, fragment.entryUrl);
        }

        @Override
        protected void onPostExecute(List<Entry> entries) {
            EntryDetailFragment fragment = fragmentRef.get();
            // A missing or empty result leaves the container as it was.
            if (fragment == null || !fragment.isAdded() || fragment.getView() == null || entries == null || entries.isEmpty()) {
                return;
            }
            ViewPager pager = fragment.getView().findViewById(R.id.related_posts_pager);
            // The fragment is passed as the listener, which RelatedPostClickListener casts back to
            // open an entry.
            pager.setAdapter(new RelatedPostsPagerAdapter(fragment.getActivity(), entries, fragment));
            fragment.getView().findViewById(R.id.related_posts_container).setVisibility(View.VISIBLE);
        }
    }
}
