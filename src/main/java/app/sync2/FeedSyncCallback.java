/*
 * Routes the outcome of one OkHttp feed request back to its worker, passing along the repository
 * and feed captured at construction so the worker knows which entry the result belongs to.
 */
package app.sync2;

import feed.reader.app.service.FeedSyncWorker;

import app.sync.AppComponent;

import h.a.a.j.model.EntryDraft;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FeedSyncCallback implements Callback {

    public final FeedSyncWorker worker;
    public final AppComponent repository;
    public final EntryDraft feed;

    public FeedSyncCallback(FeedSyncWorker worker, String feedUrl, AppComponent repository,
                     EntryDraft entryDraft) {
        this.worker = worker;
        this.repository = repository;
        this.feed = entryDraft;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        worker.saveFeedResult(repository, feed, false, "",true);
    }

    @Override
    public void onResponse(Call call, Response responseObj) {
        // OkHttp also calls this for error statuses, so status checks fall to the worker.
        worker.parseFeedResponse(responseObj, repository, feed,false);
    }
}
