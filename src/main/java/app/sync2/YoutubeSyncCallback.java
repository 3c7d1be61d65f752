/*
 * Completes one OkHttp request for a YouTube-type sync by reporting a failure to the worker or by
 * passing the response to the worker's static processing routine.
 */
package app.sync2;

import android.content.Context;

import feed.reader.app.service.YoutubeTypeSyncWorker;

import app.sync.AppComponent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class YoutubeSyncCallback implements Callback {


    public final YoutubeTypeSyncWorker worker;
    public final Context context;
    public final AppComponent repository;

    public YoutubeSyncCallback(YoutubeTypeSyncWorker worker, String requestUrl, Context context, AppComponent repository){
        this.worker = worker;
        this.context = context;
        this.repository = repository;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        worker.fail(context);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Processing errors are printed, not rethrown, so they stay inside the OkHttp callback.
        try {
            YoutubeTypeSyncWorker.processResponse(worker,context,response,repository);
        }catch (Exception e){ e.printStackTrace();}
        finally {
            // Runs even when processing throws, so the response body and its connection are
            // released.
            try {
                response.body().close();
            }catch (Exception e){ e.printStackTrace();}
        }
    }
}
