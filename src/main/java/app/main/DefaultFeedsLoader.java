/*
 * Replaces the stored feeds, categories and YouTube types with a set from the remote config key
 * "default_feeds_json", but only after a successful fetch and only when the JSON's version is
 * higher than the stored one. From its "defaults" array it takes the entry whose id matches
 * AppPreferences.getFeedLanguage. After the replacement it stores the new version, resets each
 * category's refresh flags and flips the "global_refresh" preference.
 */
package app.main;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import feed.reader.app.MyApplication;

import app.sync.AppComponent;
import app.sync.AppPreferences;
import app.data.dao.FeedDaoImpl;
import app.data.dao.YoutubeTypeDaoImpl;
import h.a.a.j.model.EntryDraft;
import h.a.a.j.model.FeedIdentity;
import h.a.a.j.model.YoutubeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DefaultFeedsLoader implements OnCompleteListener {
    public final android.content.Context context;
    public final FirebaseRemoteConfig config;

    public DefaultFeedsLoader(android.content.Context context, FirebaseRemoteConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed or cancelled fetch leaves everything unchanged.
        if (task.isSuccessful()) {
            try {
                final String response = config.getString("default_feeds_json");
                // A null or empty string means there are no defaults to apply.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                final JSONObject json = new JSONObject(response);
                // With no stored version, the local value is taken as 1, so only a remote version
                // of 2 or more triggers a load; with a stored 3, a remote 3 does nothing and a
                // remote 4 replaces the data.
                int defaultFeedsVersion = 1;
                try {
                    defaultFeedsVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                            "default_feeds_version", defaultFeedsVersion);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                // A missing or non-numeric "version" throws JSONException, which is caught below,
                // so nothing changes.
                int loadedDefaultFeedsVersion = json.getInt("version");
                // update default feeds
                if (loadedDefaultFeedsVersion > defaultFeedsVersion) {
                    // The context must be the MyApplication instance; any other context fails this
                    // cast before any data is touched, and the outer catch handles it.
                    AppComponent repository = ((MyApplication) context).getAppComponent();
                    // The data is replaced in one transaction and the new version is stored after
                    // it, so a defaults list that fails to parse keeps the old feeds, and the next
                    // fetch tries the same version again.
                    repository.database.beginTransaction();
                    try {
                        // delete existing data
                        repository.clearFeeds();
                        repository.clearCategories();
                        repository.clearYoutubeTypes();
                        // insert folders and feeds
                        JSONArray defaults = json.getJSONArray("defaults");
                        // Every defaults entry needs an "id" string; a missing one throws inside
                        // the transaction and rolls back the clears.
                        List<String> defaultFeedIds = new ArrayList<String>();
                        for (int i = 0; i < defaults.length(); i++) {
                            defaultFeedIds.add(defaults.getJSONObject(i).getString("id"));
                        }
                        String selectedFeedId = AppPreferences.getFeedLanguage(context);
                        // Falls back to the first entry when the saved selection is not among the
                        // ids. An empty "defaults" array makes getJSONObject(0) throw, and the clears
                        // are rolled back.
                        int index = defaultFeedIds.contains(selectedFeedId) ? defaultFeedIds.indexOf(selectedFeedId) : 0;
                        JSONObject defaultData = defaults.getJSONObject(index);
                        // feeds and categories
                        List<EntryDraft> drafts = AppPreferences.parseFeeds(repository.database, defaultData);
                        // youtube types
                        List<YoutubeType> youtubeTypes = AppPreferences.parseYoutubeTypes(defaultData);
                        ((FeedDaoImpl) repository.database.feedDao()).insertAll(drafts);
                        ((YoutubeTypeDaoImpl) repository.database.youtubeTypeDao()).insertAll(youtubeTypes);
                        repository.database.setTransactionSuccessful();
                    } finally {
                        repository.database.endTransaction();
                    }
                    AppPreferences.setDefaultFeedsVersion(context, loadedDefaultFeedsVersion);
                    try {
                        // Categories are read after the replacement, so each starts as not
                        // refreshed with state 0; a failure here is ignored, because the data and
                        // the version are already stored.
                        List<FeedIdentity> feeds = repository.getAllCategories();
                        if (!feeds.isEmpty()) {
                            for (FeedIdentity category : feeds) {
                                AppPreferences.setFeedRefreshed(context, category.id, false);
                                AppPreferences.setFeedRefreshState(context, category.id, 0);
                            }
                        }
                    } catch(Exception ignored) {}
                    // The flag is flipped rather than set to true, so its stored value changes on
                    // every load, whatever it was before.
                    boolean isRefresh = false;
                    try {
                        isRefresh = PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getBoolean("global_refresh", false);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putBoolean("global_refresh", !isRefresh).apply();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
