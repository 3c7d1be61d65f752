/*
 * Paging boundary callback for the search list: when the last loaded item is reached, it may queue
 * one background YoutubeSearchWorker to fetch the next page for the view model's current query.
 * Two pieces of stored state decide this. One is a searching flag, read from default shared
 * preferences and set through AppPreferences before the request is queued. The other is a stored
 * next-page token. An empty list, reported through onZeroItemsLoaded, starts no work.
 */
package feed.reader.app.viewmodel;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.paging.PagedList;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.sync.AppPreferences;
import feed.reader.app.service.YoutubeSearchWorker;
import h.a.a.j.model.YoutubeSearch;

import java.util.HashMap;

/*
 * Callback when the end of the search list is reached:
 * start WorkManager & load more data
 */

public class SearchLoadMoreCallback extends PagedList.BoundaryCallback<YoutubeSearch> {

    public final YoutubeTypeViewModel viewModel;

    public SearchLoadMoreCallback(YoutubeTypeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAtEndLoaded(YoutubeSearch itemAtEnd) {
        String query = viewModel.currentQuery;
        Context context = viewModel.getApplication().getApplicationContext();
        // An empty or null token means there is no further page, so nothing is queued.
        String token = AppPreferences.getSearchNextPageToken(context);
        boolean isSearching = false;
        try {
            // If the preference read fails, isSearching stays false, so the token check alone
            // decides.
            isSearching =
                    PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("is_youtube_searching", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!isSearching && !TextUtils.isEmpty(token)) {
            AppPreferences.setYoutubeSearching(context, true);
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("search_query", query);
                map.put("is_load_more", Boolean.TRUE);
                Data data = new Data.Builder().putAll(map).build();

                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class);
                builder.setInputData(data);
                builder.addTag("tag_load_more_work");
                OneTimeWorkRequest worker = builder.build();

                // REPLACE under the single name load_more_work keeps at most one load-more search
                // request queued at a time.
                WorkManager.getInstance(context)
                        .beginUniqueWork("load_more_work", ExistingWorkPolicy.REPLACE, worker)
                        .enqueue();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onZeroItemsLoaded() {}
}
