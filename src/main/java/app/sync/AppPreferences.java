/*
 * Keeps the app's settings and small pieces of shared state in the default SharedPreferences,
 * through static getters and setters that each go through prefs. Several keys end in a list or
 * type id, so one prefix holds a separate value per list. Setters use apply, which updates the
 * in-memory values at once and saves to disk later, so a getter called right after sees the new
 * value. parseFeeds and parseYoutubeTypes turn one language entry of the default feeds JSON into
 * category rows, feeds and YouTube lists. showAddDialog loads the categories on a worker thread,
 * shows its form on the UI thread and stores the feed on another worker thread.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.smszamapenzikiswahili.naenglish.R;

import app.data.dao.CategoryDaoImpl;
import app.ui.adapters.TitleCursorAdapter;
import feed.reader.app.MyApplication;
import feed.reader.app.db.AppDatabase;
import feed.reader.app.ui.activities.MainActivity;
import h.a.a.j.model.EntryDraft;
import h.a.a.j.model.FeedIdentity;
import h.a.a.j.model.YoutubeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings and state kept in the default shared preferences, and the parsing of the
 * default feeds.
 */
public final class AppPreferences {
    /** The key of a YouTube list's sync state, followed by the list's type id. */
    public static final String CATEGORY_REFRESH_STATE = "type_sync_state_";

    private AppPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        // getDefaultSharedPreferences returns the cached instance for the default file, so every
        // method reads and writes the same values.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void registerPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The preferences keep only a weak reference to a listener, so the caller must hold its
        // own reference or the listener stops being called.
        prefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Pass the same listener instance that was registered.
        prefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** The list layout: layout_type_list, layout_type_double or layout_type_large. */
    public static String getLayoutType(Context context) {
        return prefs(context).getString("layout_type", "layout_type_list");
    }

    public static void setLayoutType(Context context, String layoutType) {
        prefs(context).edit().putString("layout_type", layoutType).apply();
    }

    /** all_entries, or unread for the unread and recently read entries only. */
    public static String getEntryFilter(Context context) {
        return prefs(context).getString("view_mode", "all_entries");
    }

    /** Whether the lists show the oldest entries first. */
    public static boolean isAscendingOrder(Context context) {
        return prefs(context).getBoolean("sort_by_date", false);
    }

    public static void setSearch(Context context, boolean isSearch) {
        prefs(context).edit().putBoolean("is_search", isSearch).apply();
    }

    public static void setSearchQuery(Context context, String query) {
        prefs(context).edit().putString("search_query", query).apply();
    }

    /** Tells the lists that the current tab was selected again, so that they scroll to the top. */
    public static void notifyTabReselected(Context context) {
        // The value flips on every call because listeners are told of a key only when its value
        // changes. Writing true twice would notify only once.
        prefs(context).edit().putBoolean("toolbar_clicked", !prefs(context).getBoolean("toolbar_clicked", false)).apply();
    }

    /** Stores the position of the entry last shown for a list, to restore the list there. */
    public static void savePosition(Context context, int id, int position) {
        // The id follows the prefix with no separator, so list 3 uses current_list_position3.
        prefs(context).edit().putInt("current_list_position" + id, position).apply();
    }

    /** The main screen's section: 1 all items, 2 bookmarks. */
    public static int getCurrentPageIndex(Context context) {
        // Returns 1, all items, when nothing is stored.
        return prefs(context).getInt("current_page_index", 1);
    }

    public static void setCurrentPageIndex(Context context, int index) {
        prefs(context).edit().putInt("current_page_index", index).apply();
    }

    /** The language code of the chosen default feeds; preferences.xml stores "en" at start. */
    public static String getFeedLanguage(Context context) {
        // The empty string comes back only when nothing was ever stored.
        return prefs(context).getString("feeds_language_code", "");
    }

    public static void setDefaultFeedsVersion(Context context, int version) {
        prefs(context).edit().putInt("default_feeds_version", version).apply();
    }

    public static void setFeedRefreshed(Context context, int id, boolean refreshed) {
        // Keeps one flag per category id, under is_category_refreshed_ followed by the id.
        prefs(context).edit().putBoolean("is_category_refreshed_" + id, refreshed).apply();
    }

    public static void setFeedRefreshState(Context context, int id, int state) {
        prefs(context).edit().putInt("category_refresh_state_" + id, state).apply();
    }

    /** Stores the next-page token of a YouTube channel or playlist; empty when there is none. */
    public static void setTypeValue(Context context, int typeId, String token) {
        // Example: type 7 uses type_next_page_token_7, the same key getTypeNextPageToken reads.
        prefs(context).edit().putString("type_next_page_token_" + typeId, token).apply();
    }

    public static void setTypeLoading(Context context, int typeId, boolean loading) {
        prefs(context).edit().putBoolean("is_type_loading_" + typeId, loading).apply();
    }

    /** 1 while a YouTube list is being fetched, 0 when it is done. */
    public static void setTypeSyncState(Context context, int typeId, int state) {
        // The key is built from the public constant so that other code can read or watch it. Type
        // 7 uses type_sync_state_7.
        prefs(context).edit().putInt(CATEGORY_REFRESH_STATE + typeId, state).apply();
    }

    public static String getTypeNextPageToken(Context context, int typeId) {
        // Returns an empty string both when no token was saved and when an empty one was.
        return prefs(context).getString("type_next_page_token_" + typeId, "");
    }

    public static boolean isTypeLoading(Context context, int typeId) {
        return prefs(context).getBoolean("is_type_loading_" + typeId, false);
    }

    public static String getSearchNextPageToken(Context context) {
        // Search uses a single token key for all searches, unlike the per-type tokens.
        return prefs(context).getString("search_next_page_token", "");
    }

    public static void setSearchNextPageToken(Context context, String token) {
        prefs(context).edit().putString("search_next_page_token", token).apply();
    }

    public static void setYoutubeSearching(Context context, boolean searching) {
        prefs(context).edit().putBoolean("is_youtube_searching", searching).apply();
    }

    public static void setYoutubeTypesUpdating(Context context, boolean updating) {
        prefs(context).edit().putBoolean("is_youtube_types_updating", updating).apply();
    }

    /** Whether the YouTube terms and privacy policy were accepted. */
    public static boolean isPolicyAccepted(Context context) {
        return prefs(context).getBoolean("youtube_terms_and_privacy", false);
    }

    /** The YouTube search type: 0 videos, 1 channels, 2 playlists. */
    public static String getSearchType(Context context) {
        // The type is stored as text, so callers compare or parse the string.
        return prefs(context).getString("youtube_search_type", "0");
    }

    public static void setSearchType(Context context, String searchType) {
        prefs(context).edit().putString("youtube_search_type", searchType).apply();
    }

    /** How videos open: "0" in the YouTube app, "1" in the browser. */
    public static String getVideoPlayerMode(Context context) {
        // IntentUtils.openDeepLink parses this value with Integer.parseInt, so only numeric text
        // may be stored under this key.
        return prefs(context).getString("youtube_player_mode", "0");
    }

    public static void setViewModeChoice(Context context, String playerMode) {
        // Writes the key that getVideoPlayerMode reads.
        prefs(context).edit().putString("youtube_player_mode", playerMode).apply();
    }

    /** Whether the lists go back to the top when they are refreshed. */
    public static boolean getScrollToTop(Context context) {
        // Defaults to true, so lists go back to the top unless the setting is turned off.
        return prefs(context).getBoolean("scroll_to_top", true);
    }

    public static void saveScrolledPosition(Context context, int typeId, int position) {
        // As in savePosition, the type id follows the prefix with no separator.
        prefs(context).edit().putInt("scrolled_position" + typeId, position).apply();
    }

    public static void setAdFailedToLoad(Context context, String requestId) {
        // Each of the three ad keys keeps only the request id of the latest event of its kind. A
        // later call overwrites it, and registered listeners see the change.
        prefs(context).edit().putString("ad_failed_to_load", requestId).apply();
    }

    public static void setAdLoaded(Context context, String requestId) {
        prefs(context).edit().putString("ad_loaded", requestId).apply();
    }

    public static void setAdOpened(Context context, String requestId) {
        prefs(context).edit().putString("ad_opened", requestId).apply();
    }

    public static boolean isAppRaterDisabled(Context context) {
        return prefs(context).getBoolean("is_disable_app_rater", false);
    }

    public static void setAppRaterLaunchCount(Context context, long count) {
        prefs(context).edit().putLong("app_rater_launch_count", count).apply();
    }

    public static void setAppRaterDateFirstLaunch(Context context, long millis) {
        prefs(context).edit().putLong("app_rater_date_first_launch", millis).apply();
    }

    public static void setRefreshing(Context context, boolean refreshing) {
        prefs(context).edit().putBoolean("is_refreshing", refreshing).apply();
    }

    public static void setGlobalRefreshing(Context context, boolean refreshing) {
        prefs(context).edit().putBoolean("is_global_refreshing", refreshing).apply();
    }

    public static void setLastRefreshedUrl(Context context, String url) {
        prefs(context).edit().putString("last_refreshed_url", url).apply();
    }

    /**
     * Stores the categories of one language entry of the default feeds and returns its feeds, each
     * pointing at its stored category.
     */
    public static List<EntryDraft> parseFeeds(AppDatabase database, JSONObject defaults) throws JSONException {
        CategoryDaoImpl categoryDao = (CategoryDaoImpl) database.getCategoryDao();
        List<EntryDraft> feeds = new ArrayList<>();
        // categories is required: getJSONArray throws JSONException when it is missing, and
        // getString does the same for a missing title.
        JSONArray categories = defaults.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject categoryJson = categories.getJSONObject(i);
            FeedIdentity category = new FeedIdentity();
            category.name = categoryJson.getString("title");
            // The category is inserted before its feeds are read, so the id insert returns,
            // narrowed to int, can go into each feed's categoryId. If a later element throws, the
            // categories already inserted stay in the table.
            int categoryId = (int) categoryDao.insert(category);
            JSONArray feedsJson = categoryJson.getJSONArray("feeds");
            for (int j = 0; j < feedsJson.length(); j++) {
                JSONObject feedJson = feedsJson.getJSONObject(j);
                EntryDraft feed = new EntryDraft();
                feed.categoryId = categoryId;
                feed.title = feedJson.getString("title");
                // With a null fallback, a missing key gives null rather than an empty string.
                feed.feedUrl = feedJson.optString("feed_url", null);
                feed.siteUrl = feedJson.optString("site_url", null);
                feed.googleBlogId = feedJson.optString("google_blog_id", null);
                // A missing flag reads as 0.
                feed.isJson = feedJson.optInt("is_json");
                feed.isGoogleJson = feedJson.optInt("is_google_json");
                feed.isWordpressJson = feedJson.optInt("is_wordpress_json");
                feeds.add(feed);
            }
        }
        return feeds;
    }

    /** The YouTube channels and playlists of one language entry, in the order given. */
    public static List<YoutubeType> parseYoutubeTypes(JSONObject defaults) throws JSONException {
        List<YoutubeType> types = new ArrayList<>();
        // The youtube array is optional. When it is missing the loop does not run and the list
        // comes back empty.
        JSONArray youtube = defaults.optJSONArray("youtube");
        for (int i = 0; youtube != null && i < youtube.length(); i++) {
            JSONObject typeJson = youtube.getJSONObject(i);
            YoutubeType type = new YoutubeType();
            type.uniqueId = typeJson.getString("unique_id");
            type.title = typeJson.getString("title");
            type.isChannel = typeJson.optInt("is_channel");
            // orderNum is the position in the JSON array, starting at 0, so the order given in the
            // file is kept.
            type.orderNum = i;
            types.add(type);
        }
        return types;
    }

    /**
     * Asks for a feed to add (title, address and category) and stores it in the feed table as an
     * RSS or Atom feed; its tab then refreshes it like the other feeds.
     */
    public static void showAddDialog(MainActivity activity) {
        AppComponent repository = ((MyApplication) activity.getApplication()).getAppComponent();
        // The category cursor is read on a worker thread because the repository is for use off the
        // main thread. The dialog is then built back on the UI thread.
        new Thread(() -> {
            Cursor categories = repository.getCategoryTitles();
            activity.runOnUiThread(() -> {
                // Nothing is shown when the activity is closing or no category exists to pick. The
                // cursor is closed here because no adapter takes it over on this path.
                if (activity.isFinishing() || categories.getCount() == 0) {
                    categories.close();
                    return;
                }
                View form = LayoutInflater.from(activity).inflate(R.layout.dialog_add_feed, null);
                Spinner category = form.findViewById(R.id.add_feed_category);
                TitleCursorAdapter adapter = new TitleCursorAdapter(activity);
                adapter.changeCursor(categories);
                category.setAdapter(adapter);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.action_add_feed)
                        .setView(form)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            EntryDraft feed = new EntryDraft();
                            feed.title = ((EditText) form.findViewById(R.id.add_feed_title)).getText().toString().trim();
                            feed.feedUrl = ((EditText) form.findViewById(R.id.add_feed_url)).getText().toString().trim();
                            // The spinner's selected item id, narrowed to int, becomes the feed's
                            // category.
                            feed.categoryId = (int) category.getSelectedItemId();
                            // Only an empty address stops the insert; a feed with an empty title
                            // is still stored.
                            if (!TextUtils.isEmpty(feed.feedUrl)) {
                                // The click runs on the UI thread, so the insert goes to a new
                                // thread.
                                new Thread(() -> repository.addFeed(feed)).start();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            });
        }).start();
    }
}
