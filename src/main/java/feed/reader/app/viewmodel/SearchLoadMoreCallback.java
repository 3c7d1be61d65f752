package feed.reader.app.viewmodel;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import f.g0.n;
import f.g0.u;
import f.g0.x.l_2;

import app.sync.AppPreferences;
import feed.reader.app.service.YoutubeSearchWorker;

import java.util.HashMap;

/*
 * Callback when the end of the search list is reached:
 * start WorkManager & load more data
 */

public class SearchLoadMoreCallback extends f.v.h_2.c {

    public final YoutubeTypeViewModel viewModel;

    public SearchLoadMoreCallback(YoutubeTypeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(Object itemAtEnd) {
        // Read at call time, so it reflects the latest query and may be null.
        String query = viewModel.currentQuery;
        Context context = viewModel.c.getApplicationContext();
        String token = AppPreferences.getSearchNextPageToken(context);
        boolean isSearching = false;
        try {
            // A failed read leaves isSearching false, so the request goes ahead.
            isSearching =
                    PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("is_youtube_searching", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!isSearching && !TextUtils.isEmpty(token)) {
            // Set before enqueueing so further end-of-list callbacks skip until the flag is
            // cleared.
            AppPreferences.setYoutubeSearching(context, true);
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("search_query", query);
                map.put("is_load_more", Boolean.TRUE);
                f.g0.e_2 data = new f.g0.e_2(map);
                f.g0.e_2.d(data);

                u.a builder = new n.a(YoutubeSearchWorker.class);
                builder.b.e = data;
                builder.c.add("tag_load_more_work");
                n worker = (n) builder.b();

                // There is one fixed name for all queries, so REPLACE keeps only the newest
                // load-more request.
                l_2.d(context)
                        .a("load_more_work", f.g0.f_2.REPLACE, worker)
                        .a();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void b() {}
}
