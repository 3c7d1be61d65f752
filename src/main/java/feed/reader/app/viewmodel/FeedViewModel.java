package feed.reader.app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.PagedList;
import androidx.work.WorkManager;

import app.main.AppExecutors;
import feed.reader.app.MyApplication;
import app.sync.AppComponent;
import h.a.a.j.model.EntryInfo;

/*
 * ViewModel class for Feed item
 * which has a paged list live data &
 * the WorkManager
 */

public class FeedViewModel extends AndroidViewModel {

    public final WorkManager workManager;
    public final AppComponent database;
    /**
     * Each view model creates its own executors rather than sharing one instance.
     */
    public final AppExecutors executors = new AppExecutors();
    public final MediatorLiveData<PagedList<EntryInfo>> feedLiveData;
    /** The paged search results that feed feedLiveData, replaced when the view is created again. */
    public LiveData<PagedList<EntryInfo>> pagedSource;

    public FeedViewModel(Application application) {
        super(application);
        workManager = WorkManager.getInstance(application.getApplicationContext());
        // Throws if the application is not a MyApplication.
        database = ((MyApplication) application).getAppComponent();
        feedLiveData = new MediatorLiveData<>();
        feedLiveData.setValue(null);
    }

    public void refresh() {
        // Clearing runs on the network executor, and refresh returns before it finishes.
        executors.networkExecutor.execute(database::clearEntrySearch);
    }
}
