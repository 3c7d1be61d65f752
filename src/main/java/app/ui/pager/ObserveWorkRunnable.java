/*
 * Wires the video fragment to its view model. The paged video list goes to the adapter, the
 * refresh work's state drives the swipe spinner, and the load-more work's state drives the bottom
 * progress bar. Every observer is bound to the view lifecycle owner, so it is removed when the
 * fragment's view is destroyed.
 */
package app.ui.pager;

import feed.reader.app.viewmodel.YoutubeTypeViewModel;

/**
 * Registers all three observers, but only when both getView() and viewModel are non-null.
 */
public final class ObserveWorkRunnable implements Runnable {
    public final YouTubeVideosFragment fragment;

    public ObserveWorkRunnable(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getView() != null) {
            if (fragment.viewModel != null) {
                YoutubeTypeViewModel viewModel = fragment.viewModel;
                viewModel.videoLiveData.observe(
                        fragment.getViewLifecycleOwner(), new ArticleListObserver(fragment));
                // Tags are built per type, for example a typeId of 7 gives
                // "tag_type_video_refresh_work7".
                String TAG = "tag_type_video_refresh_work" + fragment.typeId;
                //observe state
                viewModel.workManager.getWorkInfosByTagLiveData(TAG).observe(fragment.getViewLifecycleOwner(), new RefreshStateObserver(fragment));
                TAG = "tag_type_load_more_work" + fragment.typeId;
                //observe state
                viewModel.workManager.getWorkInfosByTagLiveData(TAG).observe(fragment.getViewLifecycleOwner(), new ProgressVisibilityObserver(fragment));
            }
        }
    }
}
