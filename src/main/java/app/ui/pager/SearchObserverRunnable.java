/*
 * Registers three observers on the video search fragment's view model, all bound to the fragment's
 * view lifecycle. They watch the search result list, the work tagged tag_video_search_work, and
 * the work tagged tag_load_more_work.
 */
package app.ui.pager;

import feed.reader.app.viewmodel.YoutubeTypeViewModel;

public final class SearchObserverRunnable implements Runnable {
    public final VideoSearchFragment fragment;

    public SearchObserverRunnable(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // getViewLifecycleOwner throws when the fragment has no view, so this check lets the
        // runnable do nothing if it runs before the view exists or after it is gone.
        if (fragment.getView() != null) {
            YoutubeTypeViewModel viewModel;
            if ((viewModel = fragment.viewModel) != null) {
                // Observe changes in video list
                viewModel.searchLiveData.observe(fragment.getViewLifecycleOwner(), new ListSubmitObserver(fragment));

                // Observe search requests
                VideoSearchWorkObserver workInfoObserver = new VideoSearchWorkObserver(fragment);
                viewModel.workManager.getWorkInfosByTagLiveData("tag_video_search_work").observe(fragment.getViewLifecycleOwner(), workInfoObserver);

                // Observe load more requests
                LoadMoreWorkObserver workInfoObserverLoad = new LoadMoreWorkObserver(fragment);
                viewModel.workManager.getWorkInfosByTagLiveData("tag_load_more_work").observe(fragment.getViewLifecycleOwner(), workInfoObserverLoad);
            }
        }
    }
}
