/*
 * Picks the date-ordered or id-ordered paged video query for one type and attaches it as a source
 * of the view model's videoLiveData, which then receives each page list the query emits; any
 * exception is printed and dropped.
 */
package feed.reader.app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import h.a.a.j.model.YoutubeVideo;

public final class VideoListLoadRunnable implements Runnable {

        public final int typeId;
        public final String uniqueId;
        public final boolean isChannel;
        public final YoutubeTypeViewModel viewModel;

        public VideoListLoadRunnable(YoutubeTypeViewModel viewModel, boolean isChannel, int typeId, String uniqueId) {
                this.viewModel = viewModel;
                this.isChannel = isChannel;
                this.typeId = typeId;
                this.uniqueId = uniqueId;
        }

        @Override
        public final void run() {
                try {
                        LiveData<PagedList<YoutubeVideo>> videoLiveData;
                        // Channels list newest first by date_millis and other types in ascending
                        // id order; the same choice also decides the isChannel value those queries
                        // pass to the sync workers.
                        if (isChannel) {
                                videoLiveData = viewModel.getVideosByDate(typeId, uniqueId);
                        } else {
                                videoLiveData = viewModel.getVideosById(typeId, uniqueId);
                        }
                        viewModel.videoLiveData.addSource(videoLiveData, viewModel.videoLiveData::postValue);
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }
}
