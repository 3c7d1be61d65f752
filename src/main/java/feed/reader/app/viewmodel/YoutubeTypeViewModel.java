package feed.reader.app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import f.g0.n;
import f.g0.t;
import f.g0.u;
import f.g0.x.l_2;
import f.r.a;
import f.r.q;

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

public class YoutubeTypeViewModel extends a {

    public final t workManager;
    public final AppExecutors executors = new AppExecutors();
    public final AppComponent database;
    /**
     * Read by SearchLoadMoreCallback when more results are needed, and may be null until set.
     */
    public String currentQuery;
    public final q<f.v.h_2<YoutubeSearch>> searchLiveData;
    public final q<f.v.h_2<YoutubeVideo>> videoLiveData;

    public YoutubeTypeViewModel(Application application) {
        super(application);
        workManager = l_2.d(application.getApplicationContext());
        database = ((MyApplication) application).getAppComponent();
        searchLiveData = new q<>();
        videoLiveData = new q<>();
        searchLiveData.k(null);
        videoLiveData.k(null);
    }


    /**
     * Rows are restricted to typeId and ordered newest first by date_millis. uniqueId is passed
     * only to the workers.
     */
    public final LiveData<f.v.h_2<YoutubeVideo>> getVideosByDate(int typeId, String uniqueId) {
        YoutubeVideoDaoImpl typeVideoDao = (YoutubeVideoDaoImpl) database.appDatabase.getYoutubeVideoDao();
        f.y.j_2 videoQuery = f.y.j_2.l("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.date_millis DESC", 1);
        videoQuery.p(1, typeId);

        YoutubeVideoFactory factory =
                new YoutubeVideoFactory(typeVideoDao, videoQuery);

        f.v.h_2.e_2 config = new f.v.h_2.e_2(
                20,
                5,
                true,
                20,
                Integer.MAX_VALUE);

        return new f.v.f_2(executors.networkExecutor,
                null,
                factory,
                config,
                f.c.a.a.a.d,
                executors.networkExecutor,
                new f.v.h_2.c() {

                    @Override
                    public void b() {
                        // Queues a sync only when the type has no next-page token; see
                        // enqueueTypeVideoSync.
                        enqueueTypeVideoSync(YoutubeTypeViewModel.this, typeId, uniqueId, true);
                    }

                    @Override
                    public void a(Object itemAtEnd) {
                        // Queues another page only when a next-page token exists; see
                        // enqueueTypeLoadMore.
                        enqueueTypeLoadMore(YoutubeTypeViewModel.this, typeId, uniqueId, true);
                    }
                }).b;
    }

    /**
     * Same as getVideosByDate but ordered by id ascending, and it uses the other factory class.
     */
    public final LiveData<f.v.h_2<YoutubeVideo>> getVideosById(int typeId, String uniqueId) {
        YoutubeVideoDaoImpl typeVideoDao = (YoutubeVideoDaoImpl) database.appDatabase.getYoutubeVideoDao();
        f.y.j_2 videoQuery = f.y.j_2.l("SELECT youtube_video.* FROM youtube_video LEFT JOIN youtube_type ON (youtube_video.type_id = youtube_type.id) WHERE (youtube_video.type_id = ?) ORDER BY youtube_video.id ASC", 1);
        videoQuery.p(1, typeId);

        YoutubeVideoSourceFactory factory =
                new YoutubeVideoSourceFactory(typeVideoDao, videoQuery);

        f.v.h_2.e_2 config = new f.v.h_2.e_2(
                20,
                5,
                true,
                20,
                Integer.MAX_VALUE);

        return new f.v.f_2(executors.networkExecutor,
                null,
                factory,
                config,
                f.c.a.a.a.d,
                executors.networkExecutor,
                new f.v.h_2.c() {

                    @Override
                    public void b() {
                        enqueueTypeVideoSync(YoutubeTypeViewModel.this, typeId, uniqueId, false);
                    }

                    @Override
                    public void a(Object itemAtEnd) {
                        enqueueTypeLoadMore(YoutubeTypeViewModel.this, typeId, uniqueId, false);
                    }
                }).b;
    }

    public void refreshSearchData() {
        executors.networkExecutor.execute(new ReloadRunnable(this));
    }

    /**
     * Queues the next page for a type. It does nothing while that type is already loading, or when
     * there is no token (null or "").
     */
    public static void enqueueTypeLoadMore(YoutubeTypeViewModel viewModel, int typeId, final String uniqueId, boolean isChannel) {
        Context context = viewModel.c.getApplicationContext();
        String nextToken = AppPreferences.getTypeNextPageToken(context, typeId);
        boolean isLoadingMore = AppPreferences.isTypeLoading(context, typeId);
        if (!isLoadingMore) {
            if (!TextUtils.isEmpty(nextToken)) {
                // The flag is set before enqueueing, so a second end-of-list callback during this
                // load is ignored.
                AppPreferences.setTypeLoading(context, typeId, true);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", typeId);
                    map.put("is_channel", isChannel);
                    map.put("unique_id", uniqueId);
                    map.put("is_type_video", Boolean.TRUE);
                    map.put("is_load_more", Boolean.TRUE);
                    f.g0.e_2 data = new f.g0.e_2(map);
                    f.g0.e_2.d(data);

                    u.a builder = new n.a(YoutubeTypeSyncWorker.class);
                    builder.b.e = data;
                    n worker = (n) ((n.a) builder.a("tag_type_load_more_work" + typeId)).b();

                    // The name is per type, e.g. typeId 3 gives "type_load_more_work3". With
                    // REPLACE, repeated calls for one type keep one pending job.
                    l_2.d(context)
                            .a("type_load_more_work" + typeId, f.g0.f_2.REPLACE, worker)
                            .a();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs only when the type has no next-page token, the reverse of enqueueTypeLoadMore, so one
     * call never queues both kinds of work.
     */
    public static void enqueueTypeVideoSync(YoutubeTypeViewModel viewModel, int typeId, String uniqueId, boolean isChannel) {
        Context context = viewModel.c.getApplicationContext();
        String nextToken = AppPreferences.getTypeNextPageToken(context, typeId);
        boolean isLoadingMore = AppPreferences.isTypeLoading(context, typeId);
        if (!isLoadingMore) {
            if (TextUtils.isEmpty(nextToken)) {
                // Uses the same loading flag as load-more, so a sync and a load-more for one type
                // block each other.
                AppPreferences.setTypeLoading(context, typeId, true);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", typeId);
                    map.put("is_channel", isChannel);
                    map.put("unique_id", uniqueId);
                    map.put("is_type_video", Boolean.TRUE);
                    map.put("is_load_more", Boolean.FALSE);
                    f.g0.e_2 data = new f.g0.e_2(map);
                    f.g0.e_2.d(data);

                    u.a builder = new n.a(YoutubeTypeSyncWorker.class);
                    builder.b.e = data;
                    n worker = (n) ((n.a) builder.a("tag_type_video_refresh_work" + typeId)).b();

                    // A different name from load-more, e.g. typeId 3 gives
                    // "type_video_refresh_work3".
                    l_2.d(context)
                            .a("type_video_refresh_work" + typeId, f.g0.f_2.REPLACE, worker)
                            .a();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
