/*
 * For each stored feed, builds the search URL with FeedSyncWorker.requestUrl and fetches it
 * synchronously with the shared OkHttp client. The body is parsed with
 * FeedSyncWorker.parseEntries, and each hit is copied into an EntryInfo for insertEntrySearch.
 */
package feed.reader.app.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ads.HttpClientHolder;
import app.sync.AppComponent;
import feed.reader.app.MyApplication;
import h.a.a.j.model.Entry;
import h.a.a.j.model.EntryDraft;
import h.a.a.j.model.EntryInfo;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The article search: asks every stored feed's search for search_query and stores the hits in
 * entry_search. A feed that fails is left out; the others still count.
 */
public class FeedSearchWorker extends Worker {

    public FeedSearchWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing search_query gives null, which requestUrl treats as no query, so the feed's
        // plain URL is fetched instead.
        String query = getInputData().getString("search_query");
        AppComponent repository = ((MyApplication) getApplicationContext()).getAppComponent();
        // One failed feed makes the whole work report failure, even though hits from the other
        // feeds are already stored.
        boolean anyFailed = false;
        for (EntryDraft feed : repository.getAllFeeds()) {
            Request request = new Request.Builder().url(FeedSyncWorker.requestUrl(feed, query)).build();
            // try-with-resources closes every response, including unsuccessful ones that continue
            // skips past.
            try (Response response = HttpClientHolder.instance.client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    anyFailed = true;
                    continue;
                }
                for (Entry hit : FeedSyncWorker.parseEntries(feed, response.body().string())) {
                    repository.insertEntrySearch(new EntryInfo(hit.feedId, hit.title, hit.author, hit.date,
                            hit.dateMillis, hit.url, hit.thumbUrl, hit.content, hit.excerpt, 1, 0, 0));
                }
            } catch (Exception e) {
                anyFailed = true;
            }
        }
        return anyFailed ? Result.failure() : Result.success();
    }
}
