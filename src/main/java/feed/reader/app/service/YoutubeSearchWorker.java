/*
 * Runs one YouTube Data API search for the query in its input and stores the page of videos it
 * finds. The query, the order and an optional page token become the search call's parameters.
 * YoutubeTypeSyncWorker.withDetails then adds each video's duration and views with a second call
 * before the rows go to the repository. The answer's next page token is saved for the following
 * load-more run, and the searching flag is cleared however the work ends.
 */
package feed.reader.app.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.DateUtils2;
import app.ads.HttpClientHolder;
import app.main.AdUnitIds;
import app.sync.AppComponent;
import app.sync.AppPreferences;
import feed.reader.app.MyApplication;
import h.a.a.j.model.YoutubeSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The YouTube search: a page of the videos found for search_query, in the order the search type
 * asks for, stored in youtube_search; is_load_more asks for the next page.
 */
public class YoutubeSearchWorker extends Worker {
    /**
     * Indexed by the stored search type after clamping, so a type of 5 picks rating and -1 picks
     * relevance.
     */
    private static final String[] ORDERS = {"relevance", "date", "viewCount", "rating"};

    public YoutubeSearchWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        AppComponent repository = ((MyApplication) context).getAppComponent();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("part", "snippet");
            params.put("type", "video");
            params.put("maxResults", "20");
            params.put("q", getInputData().getString("search_query"));
            // A stored type that is not a number throws here and ends in the catch as a failure.
            int searchType = Integer.parseInt(AppPreferences.getSearchType(context));
            params.put("order", ORDERS[Math.max(0, Math.min(ORDERS.length - 1, searchType))]);
            if (!TextUtils.isEmpty(AdUnitIds.getAppRegionCode())) {
                params.put("regionCode", AdUnitIds.getAppRegionCode());
            }
            // Only a load-more run sends the token saved by the previous page; a fresh search
            // starts at the first page.
            if (getInputData().getBoolean("is_load_more", false)) {
                params.put("pageToken", AppPreferences.getSearchNextPageToken(context));
            }
            Request request = new Request.Builder().url(YoutubeTypeSyncWorker.api("search", params)).build();
            try (Response response = HttpClientHolder.instance.client.newCall(request).execute()) {
                // An HTTP error is a failure with nothing stored, and the finally block still
                // clears the flag.
                if (!response.isSuccessful()) {
                    return Result.failure();
                }
                JSONObject json = new JSONObject(response.body().string());
                List<YoutubeSearch> results = new ArrayList<>();
                for (JSONObject video : YoutubeTypeSyncWorker.withDetails(json.optJSONArray("items"))) {
                    String date = video.optString("publishedAt", null);
                    results.add(new YoutubeSearch(video.getString("videoId"), video.getString("title"),
                            video.optString("channelTitle", null), date, DateUtils2.parse(date),
                            video.optString("duration", null), video.optString("views", null),
                            video.optString("thumbUrl", null)));
                }
                repository.insertYoutubeSearch(results);
                // An answer without nextPageToken stores the empty string.
                AppPreferences.setSearchNextPageToken(context, json.optString("nextPageToken", ""));
            }
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        } finally {
            // Runs on every path out of the try, whether by success, HTTP failure or exception, so
            // the searching flag is cleared each time.
            AppPreferences.setYoutubeSearching(context, false);
        }
    }
}
