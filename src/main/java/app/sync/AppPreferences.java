package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.dao.CategoryDaoImpl;
import feed.reader.app.db.AppDatabase;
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

    private AppPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The language code of the chosen default feeds; empty until one is chosen. */
    public static String getFeedLanguage(Context context) {
        return prefs(context).getString("feeds_language_code", "");
    }

    public static void setDefaultFeedsVersion(Context context, int version) {
        prefs(context).edit().putInt("default_feeds_version", version).apply();
    }

    public static void setFeedRefreshed(Context context, int id, boolean refreshed) {
        prefs(context).edit().putBoolean("is_category_refreshed_" + id, refreshed).apply();
    }

    public static void setFeedRefreshState(Context context, int id, int state) {
        prefs(context).edit().putInt("category_refresh_state_" + id, state).apply();
    }

    /** Stores the next-page token of a YouTube channel or playlist; empty when there is none. */
    public static void setTypeValue(Context context, int typeId, String token) {
        prefs(context).edit().putString("type_next_page_token_" + typeId, token).apply();
    }

    public static void setTypeLoading(Context context, int typeId, boolean loading) {
        prefs(context).edit().putBoolean("is_type_loading_" + typeId, loading).apply();
    }

    public static void setTypeSyncState(Context context, int typeId, int state) {
        prefs(context).edit().putInt("type_sync_state_" + typeId, state).apply();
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
        JSONArray categories = defaults.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject categoryJson = categories.getJSONObject(i);
            FeedIdentity category = new FeedIdentity();
            category.name = categoryJson.getString("title");
            int categoryId = (int) categoryDao.insert(category);
            JSONArray feedsJson = categoryJson.getJSONArray("feeds");
            for (int j = 0; j < feedsJson.length(); j++) {
                JSONObject feedJson = feedsJson.getJSONObject(j);
                EntryDraft feed = new EntryDraft();
                feed.feedId = categoryId;
                feed.title = feedJson.getString("title");
                feed.url = feedJson.optString("feed_url", null);
                feed.date = feedJson.optString("site_url", null);
                feed.content = feedJson.optString("google_blog_id", null);
                feed.recentRead = feedJson.optInt("is_json");
                feed.unread = feedJson.optInt("is_google_json");
                feed.bookmarked = feedJson.optInt("is_wordpress_json");
                feeds.add(feed);
            }
        }
        return feeds;
    }

    /** The YouTube channels and playlists of one language entry, in the order given. */
    public static List<YoutubeType> parseYoutubeTypes(JSONObject defaults) throws JSONException {
        List<YoutubeType> types = new ArrayList<>();
        JSONArray youtube = defaults.optJSONArray("youtube");
        for (int i = 0; youtube != null && i < youtube.length(); i++) {
            JSONObject typeJson = youtube.getJSONObject(i);
            YoutubeType type = new YoutubeType();
            type.uniqueId = typeJson.getString("unique_id");
            type.title = typeJson.getString("title");
            type.isChannel = typeJson.optInt("is_channel");
            type.orderNum = i;
            types.add(type);
        }
        return types;
    }
}
