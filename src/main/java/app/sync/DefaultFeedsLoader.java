package app.sync;

import android.content.Context;

import app.main.AppExecutors;
import app.ads.IntentUtils;

import feed.reader.app.db.AppDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DefaultFeedsLoader implements Runnable {

  public final Context context;
  public final AppExecutors executors;

  public DefaultFeedsLoader(Context context, AppExecutors executors) {
    this.context = context;
    this.executors = executors;
  }

  /**
   * Any failure, including a missing asset, bad JSON or an empty defaults array, is only printed.
   * The added flag then stays unset.
   */
  @Override public final void run() {
    try {
      // Get database
      var database = AppDatabase.getInstance(context, executors);

      // Get default feeds
      String json = IntentUtils.readAssetFile(context, "default_feeds.json");
      JSONArray feedsArray = new JSONObject(json).getJSONArray("defaults");
      // Collect the ids of all default feed sets.
      var idsList = new ArrayList<String>();
      for (int i = 0; i < feedsArray.length(); i++) {
        String id = feedsArray.getJSONObject(i).getString("id");
        idsList.add(id);
      }

      // Get selected feed index, falling back to the first entry
      String selectedId = AppPreferences.getFeedLanguage(context);
      // indexOf gives -1 for an absent id, so contains is checked first. For example, ids [a, b,
      // c] with b saved give 1, and an unknown or null id gives 0. With duplicate ids the first
      // one wins.
      int selectedIndex = idsList.contains(selectedId) ? idsList.indexOf(selectedId) : 0;
      JSONObject selectedFeed = feedsArray.getJSONObject(selectedIndex);
      // Parse feeds.
      var insertFeeds = new DefaultsSaver(
          database, AppPreferences.parseFeeds(database, selectedFeed),
          AppPreferences.parseYoutubeTypes(selectedFeed)
      );
      // Execute transaction in a blocking manner
      database.beginTransaction();
      // endTransaction() runs even when insertFeeds throws, and setTransactionSuccessful() is
      // reached only if it returns normally.
      try {
        insertFeeds.run();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }

      // Set flag that default feeds have been added.
      database.defaultFeedsAdded.postValue(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
