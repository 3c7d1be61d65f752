/*
 * Keeps the stored YouTube channels and playlists in step with the YouTube Data API. When
 * is_type_video is set, one run fetches one page of a single list's videos. Otherwise it walks
 * every stored list and asks for its title. Each request goes through request, which hands the
 * response or the IOException to YoutubeSyncCallback. processResponse stores what came back, fail
 * marks the run failed, and the failed flag picks the Result at the end. withDetails and duration
 * turn search and playlist items into video data and are also used by the search worker.
 */
package feed.reader.app.service;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.DateUtils2;
import app.ads.HttpClientHolder;
import app.main.AdUnitIds;
import app.sync.AppComponent;
import app.sync.AppPreferences;
import app.sync2.YoutubeSyncCallback;
import feed.reader.app.MyApplication;
import h.a.a.j.model.YoutubeType;
import h.a.a.j.model.YoutubeVideo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs the YouTube lists from the YouTube Data API. With is_type_video false it refreshes the
 * titles of the stored channels and playlists; with true it stores a page of one list's videos
 * (id, is_channel, unique_id; is_load_more for the next page): a channel's uploads newest first, a
 * playlist's items in order, each with its duration and views.
 */
public class YoutubeTypeSyncWorker extends Worker {
    /**
     * Hour, minute and second parts are each optional, so PT, PT45S and PT2H all match, while a
     * value with a day part such as P1DT2H does not.
     */
    private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    /**
     * Set only by fail and read once at the end of doWork; nothing resets it, so one failed list
     * fails the whole title refresh.
     */
    private boolean failed;

    public YoutubeTypeSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        AppComponent repository = ((MyApplication) context).getAppComponent();
        Data input = getInputData();
        if (input.getBoolean("is_type_video", false)) {
            int typeId = input.getInt("id", 0);
            // Records sync state 1 for this list before its request is made.
            AppPreferences.setTypeSyncState(context, typeId, 1);
            String uniqueId = input.getString("unique_id");
            Map<String, String> params = new HashMap<>();
            params.put("part", "snippet");
            params.put("maxResults", "20");
            // Only a load-more run continues from the token saved for this list; otherwise the
            // first page is fetched.
            if (input.getBoolean("is_load_more", false)) {
                params.put("pageToken", AppPreferences.getTypeNextPageToken(context, typeId));
            }
            String endpoint;
            // A channel is read through the search endpoint, filtered by channelId and ordered by
            // date so the newest come first; a playlist is read through playlistItems in the
            // playlist's own order.
            if (input.getBoolean("is_channel", false)) {
                endpoint = "search";
                params.put("channelId", uniqueId);
                params.put("order", "date");
                params.put("type", "video");
            } else {
                endpoint = "playlistItems";
                params.put("playlistId", uniqueId);
            }
            request(this, context, repository, api(endpoint, params));
        } else {
            // Requests run one after another on this worker thread, one per stored list and keyed
            // by its unique id; with no stored lists no call is made and the run succeeds.
            for (YoutubeType type : repository.getAllYoutubeTypes()) {
                Map<String, String> params = new HashMap<>();
                params.put("part", "snippet");
                params.put("id", type.uniqueId);
                request(this, context, repository, api(type.isChannel == 1 ? "channels" : "playlists", params));
            }
            // The updating flag is cleared whatever the outcome, but the updated mark is written
            // only when no request failed.
            AppPreferences.setYoutubeTypesUpdating(context, false);
            if (!failed) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean("is_youtube_types_updated", true).apply();
            }
        }
        return failed ? Result.failure() : Result.success();
    }

    /**
     * Executes the call synchronously on the worker's thread and reports to the callback as an
     * enqueued call would: onResponse with the answer, or onFailure with the IOException. Other
     * exceptions are not caught here and propagate out of doWork.
     */
    private static void request(YoutubeTypeSyncWorker worker, Context context, AppComponent repository, String url) {
        YoutubeSyncCallback callback = new YoutubeSyncCallback(worker, url, context, repository);
        Call call = HttpClientHolder.instance.client.newCall(new Request.Builder().url(url).build());
        try {
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    /** The failure of a request: the list may be fetched again. */
    public void fail(Context context) {
        // doWork reads this after all requests, which turns the run's Result into a failure.
        failed = true;
        // Only a video page has a per-list loading flag to clear; a title refresh has none.
        if (getInputData().getBoolean("is_type_video", false)) {
            AppPreferences.setTypeLoading(context, getInputData().getInt("id", 0), false);
        }
    }

    /** The address of a YouTube Data API call, from the remote settings. */
    static String api(String endpoint, Map<String, String> params) {
        // The base URL and API version come from the remote settings, so a videos call becomes
        // base/version/videos followed by its parameters.
        Uri.Builder uri = Uri.parse(AdUnitIds.getYoutubeUrl()).buildUpon()
                .appendPath(AdUnitIds.getYoutubeDataApiVersion()).appendPath(endpoint);
        // HashMap order is unspecified, so the parameters' order in the URL may vary; the key is
        // always appended last.
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        uri.appendQueryParameter("key", AdUnitIds.getAndroidDeveloperApiKey());
        return uri.build().toString();
    }

    /** Stores what an answer holds: a list's new title, or a page of its videos and the next token. */
    public static void processResponse(YoutubeTypeSyncWorker worker, Context context, Response response,
                                       AppComponent repository) throws IOException, JSONException {
        // An HTTP error counts as a failure of the run and stores nothing.
        if (!response.isSuccessful()) {
            worker.fail(context);
            return;
        }
        JSONObject json = new JSONObject(response.body().string());
        JSONArray items = json.optJSONArray("items");
        Data input = worker.getInputData();
        // A title answer is matched back to its stored list by the id the API returns, so an id no
        // longer stored is ignored. Only the first item is read, since each title call asks for
        // one id.
        if (!input.getBoolean("is_type_video", false)) {
            if (items != null && items.length() > 0) {
                JSONObject item = items.getJSONObject(0);
                YoutubeType type = repository.getYoutubeTypeByUniqueId(item.getString("id"));
                if (type != null) {
                    type.title = item.getJSONObject("snippet").getString("title");
                    repository.updateYoutubeType(type);
                }
            }
            return;
        }
        // The rows are tied to the list id from the input, the same id doWork marked.
        int typeId = input.getInt("id", 0);
        List<YoutubeVideo> videos = new ArrayList<>();
        for (JSONObject video : withDetails(items)) {
            YoutubeVideo row = new YoutubeVideo();
            row.typeId = typeId;
            row.videoId = video.getString("videoId");
            row.title = video.getString("title");
            row.channel = video.optString("channelTitle", null);
            row.date = video.optString("publishedAt", null);
            row.dateMillis = DateUtils2.parse(row.date);
            row.duration = video.optString("duration", null);
            row.views = video.optString("views", null);
            row.thumbUrl = video.optString("thumbUrl", null);
            videos.add(row);
        }
        repository.insertYoutubeVideos(videos);
        // The answer's nextPageToken, or the empty string on the last page, is saved for the
        // list's next load-more run before its loading flag is cleared.
        AppPreferences.setTypeValue(context, typeId, json.optString("nextPageToken", ""));
        AppPreferences.setTypeLoading(context, typeId, false);
    }

    /**
     * The videos of search or playlist items, each as videoId, title, channelTitle, publishedAt and
     * thumbUrl, with the duration and views of a videos call.
     */
    static List<JSONObject> withDetails(JSONArray items) throws IOException, JSONException {
        List<JSONObject> videos = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // A null items array gives an empty list and makes no details call.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject snippet = item.getJSONObject("snippet");
            Object id = item.opt("id");
            // Search results carry the id as an object holding videoId, while playlist items carry
            // it in snippet.resourceId; an item with neither is skipped.
            String videoId = id instanceof JSONObject ? ((JSONObject) id).optString("videoId", null)
                    : snippet.has("resourceId") ? snippet.getJSONObject("resourceId").optString("videoId", null) : null;
            if (videoId == null) {
                continue;
            }
            JSONObject thumbnails = snippet.optJSONObject("thumbnails");
            // Missing thumbnails give a null thumbUrl, which org.json's put drops from the object,
            // so readers get their optString default.
            JSONObject medium = thumbnails == null ? null : thumbnails.optJSONObject("medium");
            videos.add(new JSONObject().put("videoId", videoId).put("title", snippet.getString("title"))
                    .put("channelTitle", snippet.optString("channelTitle"))
                    .put("publishedAt", snippet.optString("publishedAt"))
                    .put("thumbUrl", medium == null ? null : medium.optString("url")));
            // ids stays parallel to videos, so an id's index in ids is also the index of its
            // video.
            ids.add(videoId);
        }
        if (ids.isEmpty()) {
            return videos;
        }
        // One videos call covers the whole page, with the ids joined by commas, so ids a and b
        // become the id value a,b.
        Map<String, String> params = new HashMap<>();
        params.put("part", "contentDetails,statistics");
        params.put("id", TextUtils.join(",", ids));
        Request request = new Request.Builder().url(api("videos", params)).build();
        try (Response response = HttpClientHolder.instance.client.newCall(request).execute()) {
            // If the details call fails, the videos are returned without duration and views
            // instead of failing; an IOException from the call still propagates.
            if (response.isSuccessful()) {
                JSONArray details = new JSONObject(response.body().string()).optJSONArray("items");
                for (int i = 0; details != null && i < details.length(); i++) {
                    JSONObject detail = details.getJSONObject(i);
                    // The details need not come back in request order, so each detail finds its
                    // video by id.
                    JSONObject video = videos.get(ids.indexOf(detail.getString("id")));
                    video.put("duration", duration(detail.getJSONObject("contentDetails").optString("duration")));
                    video.put("views", detail.getJSONObject("statistics").optString("viewCount"));
                }
            }
        }
        return videos;
    }

    /** An ISO 8601 duration as the lists show it: PT1H2M3S is 1:02:03, PT4M5S is 4:05. */
    static String duration(String iso) {
        // A null duration is matched as the empty string, which does not match and so gives null.
        Matcher m = DURATION.matcher(iso == null ? "" : iso);
        if (!m.matches()) {
            return null;
        }
        int hours = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
        int minutes = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        int seconds = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
        // Hours appear only when non-zero: PT45S is 0:45, PT1H is 1:00:00, and a bare PT is 0:00.
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : String.format("%d:%02d", minutes, seconds);
    }
}
