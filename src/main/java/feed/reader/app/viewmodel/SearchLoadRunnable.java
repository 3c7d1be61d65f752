/*
 * Builds a paged LiveData over every row of the youtube_search table. It attaches that LiveData as
 * a source of the view model's searchLiveData, so each new page list is posted to that mediator.
 * Page loads run on the network executor, and reaching the end of the list hands off to
 * SearchLoadMoreCallback. Each run adds one more source, and any exception is printed and dropped.
 */
package feed.reader.app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;

import app.data.dao.YoutubeSearchDaoImpl;
import app.data.dao.YoutubeSearchDataSourceFactory;
import h.a.a.j.model.YoutubeSearch;

/*
 * Initiate the Paged List base class
 * and add to the search live data
 */

public final class SearchLoadRunnable implements Runnable {

    public final YoutubeTypeViewModel viewModel;

    public SearchLoadRunnable(YoutubeTypeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        try {
            YoutubeSearchDaoImpl searchDao = (YoutubeSearchDaoImpl) viewModel.database.database.getYoutubeSearch();
            YoutubeSearchDataSourceFactory factory =
                    new YoutubeSearchDataSourceFactory(searchDao, RoomSQLiteQuery.acquire("SELECT * FROM youtube_search", 0));

            // Pages hold 20 items and the first load asks for 20. The next page is requested once
            // access comes within 5 items of the loaded end. Placeholders keep positions stable
            // for rows not yet loaded.
            PagedList.Config config =
                    new PagedList.Config.Builder().setPageSize(20)
                            .setPrefetchDistance(5)
                            .setEnablePlaceholders(true)
                            .setInitialLoadSizeHint(20)
                            .setMaxSize(Integer.MAX_VALUE).build();
            LiveData<PagedList<YoutubeSearch>> searchLiveData = new LivePagedListBuilder<>(
                    factory, config)
                    .setFetchExecutor(viewModel.executors.networkExecutor)
                    .setBoundaryCallback(new SearchLoadMoreCallback(viewModel)).build();
            viewModel.searchLiveData.addSource(searchLiveData, viewModel.searchLiveData::postValue);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
