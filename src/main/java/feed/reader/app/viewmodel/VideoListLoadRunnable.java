package feed.reader.app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import h.a.a.j.model.YoutubeVideo;

/**
 * Builds the paged video list for one type and attaches it to videoLiveData.
 */
public final class VideoListLoadRunnable implements Runnable {

        public final int typeId;
        public final String query;
        public final boolean isFiltered;
        public final YoutubeTypeViewModel viewModel;

        public VideoListLoadRunnable(YoutubeTypeViewModel viewModel, boolean isFiltered, int typeId, String query) {
                this.viewModel = viewModel;
                this.isFiltered = isFiltered;
                this.typeId = typeId;
                this.query = query;
        }

        @Override
        public final void run() {
                try {
                        LiveData<PagedList<YoutubeVideo>> videoLiveData;
                        // The choice of query also sets the isChannel flag sent to the sync
                        // workers: date order sends true, id order sends false.
                        if (isFiltered) {
                                videoLiveData = viewModel.getVideosByDate(typeId, query);
                        } else {
                                videoLiveData = viewModel.getVideosById(typeId, query);
                        }
                        viewModel.videoLiveData.addSource(videoLiveData, viewModel.videoLiveData::postValue);
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }
}
