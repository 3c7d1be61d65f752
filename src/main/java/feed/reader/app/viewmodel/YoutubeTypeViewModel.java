/*
 * Holds the LiveData that the video and search lists observe and builds the paged Room queries
 * behind them. getVideosByDate and getVideosById each page over the videos of one type. Their
 * boundary callbacks turn an empty result into a first sync and reaching the end into a load-more
 * request, both run by YoutubeTypeSyncWorker through WorkManager. A per-type loading flag and
 * next-page token in AppPreferences decide which of the two may start, and the opposite token
 * tests mean only one can start from a given state. The runnables in this package use its
 * database, executors and mediators from background tasks.
 */
package feed.reader.app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.main.AppExecutors;
import feed.reader.app.MyApplication;
import app.sync.AppComponent;
import app.sync.AppPreferences;
import app.data.dao.YoutubeVideoDaoImpl;
import app.data.dao.YoutubeVideoFactory;
import app.data.dao.YoutubeVideoSourceFactory;
import h.a.a.j.model.YoutubeSearch;
import h.a.a.j.model.YoutubeVideo;
import feed.reader.app.service.YoutubeTypeSyncWorker;

import java.util.HashMap;

/*
 * ViewModel class extending the
 * Android Architecture viewmodel class to
 * load the data into UI
 */

public class YoutubeTypeViewModel extends AndroidViewModel {

    public final WorkManager workManager;
    public final AppExecutors executors = new AppExecutors();
    public final AppComponent database;
    /**
     * Search text that SearchLoadMoreCallback sends when it queues the next search page; it is
     * null until assigned.
     */
    public String currentQuery;
    /**
     * Mediators the lists observe. The load runnables attach paged sources to them, and each
     * starts out holding null.
     */
    public final MediatorLiveData<PagedList<YoutubeSearch>> searchLiveData;
    public final MediatorLiveData<PagedList<YoutubeVideo>> videoLiveData;

    public YoutubeTypeViewModel(Application application) {
        super(application);
        workManager = WorkManager.getInstance(application.getApplicationContext());
        database = ((MyApplication) application).getAppComponent();
        searchLiveData = new MediatorLiveData<>();
        videoLiveData = new MediatorLiveData<>();
        searchLiveData.setValue(null);
        videoLiveData.setValue(null);
    }


    public final LiveData<PagedList<YoutubeVideo>> getVideosByDate(int typeId, String uniqueId) {
        YoutubeVideoDaoImpl typeVideoDao = (YoutubeVideoDaoImpl) database.database.getYoutubeVideoDao();
        // The query joins youtube_type but selects only video columns and filters on type_id,
        // giving one type's videos, newest first; its single ? is bound on the next line.
        RoomSQLiteQuery videoQuery = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.date_millis DESC", 1);
        videoQuery.bindLong(1, typeId);

        YoutubeVideoFactory factory =
                new YoutubeVideoFactory(typeVideoDao, videoQuery);

        // These are the same paging settings as the search list: 20 per page, a first load of 20,
        // the next page requested within 5 items of the end, and no size cap.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(20)
                .setMaxSize(Integer.MAX_VALUE)
                .build();

        return new LivePagedListBuilder<>(factory, config)
                .setFetchExecutor(executors.networkExecutor)
                .setBoundaryCallback(new PagedList.BoundaryCallback<YoutubeVideo>() {

                    @Override
                    public void onZeroItemsLoaded() {
                        // No rows exist for this type, so a first sync is requested; true marks
                        // the type as a channel for the worker.
                        enqueueTypeVideoSync(YoutubeTypeViewModel.this, typeId, uniqueId, true);
                    }

                    @Override
                    public void onItemAtEndLoaded(YoutubeVideo itemAtEnd) {
                        // The end of the list was reached, so the next page is requested; this
                        // only starts when a next-page token is stored.
                        enqueueTypeLoadMore(YoutubeTypeViewModel.this, typeId, uniqueId, true);
                    }
                }).build();
    }

    public final LiveData<PagedList<YoutubeVideo>> getVideosById(int typeId, String uniqueId) {
        YoutubeVideoDaoImpl typeVideoDao = (YoutubeVideoDaoImpl) database.database.getYoutubeVideoDao();
        // Same as getVideosByDate, but ordered by ascending id and built with
        // YoutubeVideoSourceFactory; its callbacks pass isChannel false.
        RoomSQLiteQuery videoQuery = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.id ASC", 1);
        videoQuery.bindLong(1, typeId);

        YoutubeVideoSourceFactory factory =
                new YoutubeVideoSourceFactory(typeVideoDao, videoQuery);

        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(20)
                .setMaxSize(Integer.MAX_VALUE)
                .build();

        return new LivePagedListBuilder<>(factory, config)
                .setFetchExecutor(executors.networkExecutor)
                .setBoundaryCallback(new PagedList.BoundaryCallback<YoutubeVideo>() {

                    @Override
                    public void onZeroItemsLoaded() {
                        enqueueTypeVideoSync(YoutubeTypeViewModel.this, typeId, uniqueId, false);
                    }

                    @Override
                    public void onItemAtEndLoaded(YoutubeVideo itemAtEnd) {
                        enqueueTypeLoadMore(YoutubeTypeViewModel.this, typeId, uniqueId, false);
                    }
                }).build();
    }

    /**
     * Runs ReloadRunnable, which clears orphan records, on the network executor instead of the
     * calling thread.
     */
    public void refreshSearchData() {
        executors.networkExecutor.execute(new ReloadRunnable(this));
    }

    /**
     * Queues a load-more YoutubeTypeSyncWorker for one type, but only when no load is flagged for
     * that type and a next-page token exists. For example, type 3 with a token and no flag sets
     * the flag and enqueues unique work named type_load_more_work3. The flag is set before
     * enqueueing and is not cleared here, so later calls for that type do nothing until it is
     * reset.
     */
    public static void enqueueTypeLoadMore(YoutubeTypeViewModel viewModel, int typeId, final String uniqueId, boolean isChannel) {
        Context context = viewModel.getApplication().getApplicationContext();
        String nextToken = AppPreferences.getTypeNextPageToken(context, typeId);
        boolean isLoadingMore = AppPreferences.isTypeLoading(context, typeId);
        if (!isLoadingMore) {
            if (!TextUtils.isEmpty(nextToken)) {
                AppPreferences.setTypeLoading(context, typeId, true);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", typeId);
                    map.put("is_channel", isChannel);
                    map.put("unique_id", uniqueId);
                    map.put("is_type_video", Boolean.TRUE);
                    map.put("is_load_more", Boolean.TRUE);
                    Data data = new Data.Builder().putAll(map).build();

                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                    builder.setInputData(data);
                    OneTimeWorkRequest worker = builder.addTag("tag_type_load_more_work" + typeId).build();

                    // Because of REPLACE, an earlier pending or running request under this
                    // per-type name is cancelled in favour of this one.
                    WorkManager.getInstance(context)
                            .beginUniqueWork("type_load_more_work" + typeId, ExistingWorkPolicy.REPLACE, worker)
                            .enqueue();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirror of enqueueTypeLoadMore for a first fetch. It runs only when no load is flagged and no
     * next-page token is stored. It sends is_load_more false under the refresh tag and unique
     * name, for example type_video_refresh_work3 for type 3.
     */
    public static void enqueueTypeVideoSync(YoutubeTypeViewModel viewModel, int typeId, String uniqueId, boolean isChannel) {
        Context context = viewModel.getApplication().getApplicationContext();
        String nextToken = AppPreferences.getTypeNextPageToken(context, typeId);
        boolean isLoadingMore = AppPreferences.isTypeLoading(context, typeId);
        if (!isLoadingMore) {
            // This is the opposite token test from enqueueTypeLoadMore: only an empty or null
            // token lets a first sync start.
            if (TextUtils.isEmpty(nextToken)) {
                AppPreferences.setTypeLoading(context, typeId, true);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", typeId);
                    map.put("is_channel", isChannel);
                    map.put("unique_id", uniqueId);
                    map.put("is_type_video", Boolean.TRUE);
                    map.put("is_load_more", Boolean.FALSE);
                    Data data = new Data.Builder().putAll(map).build();

                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                    builder.setInputData(data);
                    OneTimeWorkRequest worker = builder.addTag("tag_type_video_refresh_work" + typeId).build();

                    WorkManager.getInstance(context)
                            .beginUniqueWork("type_video_refresh_work" + typeId, ExistingWorkPolicy.REPLACE, worker)
                            .enqueue();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
