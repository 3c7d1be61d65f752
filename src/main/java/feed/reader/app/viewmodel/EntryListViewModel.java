package feed.reader.app.viewmodel;

import android.app.Application;
import android.content.Context;

import f.g0.n;
import f.g0.t;
import f.g0.u;
import f.g0.x.l_2;
import f.r.a;
import f.r.q;

import app.main.AppExecutors;
import feed.reader.app.MyApplication;
import app.sync.AppComponent;
import h.a.a.j.model.Entry;
import feed.reader.app.service.FeedSyncWorker;

import java.util.HashMap;

/*
 * ViewModel class for Entry item
 * which has a paged list live data &
 * start the WorkManager
 */

public class EntryListViewModel extends a {

    public final t workManager;
    public final AppComponent database;
    public final AppExecutors executors = new AppExecutors();
    public final q<f.v.h_2<Entry>> feedLiveData;

    public EntryListViewModel(Application application) {
        super(application);
        workManager = l_2.d(application.getApplicationContext());
        database = ((MyApplication) application).getAppComponent();
        feedLiveData = new q<>();
        feedLiveData.k(null);
    }

    public void enqueueRefresh(int id, boolean isCategoryRefresh) {
        // Uses the application context, so the queued work does not hold a screen.
        Context context = c.getApplicationContext();
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The worker receives these keys. is_search is always false on this path.
            map.put("id", id);
            map.put("is_category", isCategoryRefresh);
            map.put("is_search", Boolean.FALSE);
            f.g0.e_2 data = new f.g0.e_2(map);
            f.g0.e_2.d(data);

            u.a builder = new n.a(FeedSyncWorker.class);
            builder.b.e = data;
            // The tag and the name both end in the id, e.g. id 7 gives "tag_feed_refresh_work7". A
            // feed and a category with the same id share one work name.
            n worker = (n) ((n.a) builder.a("tag_feed_refresh_work" + id)).b();

            // Because of REPLACE, a second request for the same id replaces the pending one rather
            // than adding another.
            l_2.d(context)
                    .a("feed_refresh_work_name" + id, f.g0.f_2.REPLACE, worker)
                    .a();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
