package feed.reader.app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.PagedList;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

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

public class EntryListViewModel extends AndroidViewModel {

    public final WorkManager workManager;
    public final AppComponent database;
    public final AppExecutors executors = new AppExecutors();
    public final MediatorLiveData<PagedList<Entry>> feedLiveData;
    /** The paged query that feeds feedLiveData, replaced when the list's view is created again. */
    public LiveData<PagedList<Entry>> pagedSource;

    public EntryListViewModel(Application application) {
        super(application);
        workManager = WorkManager.getInstance(application.getApplicationContext());
        database = ((MyApplication) application).getAppComponent();
        feedLiveData = new MediatorLiveData<>();
        feedLiveData.setValue(null);
    }

    public void enqueueRefresh(int id, boolean isCategoryRefresh) {
        // Uses the application context, so the queued work does not hold a screen.
        Context context = getApplication().getApplicationContext();
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The worker receives these keys. is_search is always false on this path.
            map.put("id", id);
            map.put("is_category", isCategoryRefresh);
            map.put("is_search", Boolean.FALSE);
            Data data = new Data.Builder().putAll(map).build();

            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FeedSyncWorker.class);
            builder.setInputData(data);
            // The tag and the name both end in the id, e.g. id 7 gives "tag_feed_refresh_work7". A
            // feed and a category with the same id share the tag; a category's name has its own
            // prefix.
            OneTimeWorkRequest worker = builder.addTag("tag_feed_refresh_work" + id).build();

            // Because of REPLACE, a second request for the same feed or category replaces the
            // pending one rather than adding another.
            WorkManager.getInstance(context)
                    .beginUniqueWork((isCategoryRefresh ? "category" : "feed") + "_refresh_work_name" + id,
                            ExistingWorkPolicy.REPLACE, worker)
                    .enqueue();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
