package app.ui.pager;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Shows the progress bar while the first page of a YouTube search is fetched.
 */
public final class VideoSearchWorkObserver implements Observer<List<WorkInfo>> {
    public final VideoSearchFragment fragment;

    public VideoSearchWorkObserver(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        if (workInfos != null && !workInfos.isEmpty() && fragment.progressBar != null) {
            // Only the first WorkInfo counts; INVISIBLE keeps the bar's space, unlike the
            // load-more bar, which goes GONE.
            fragment.progressBar.setVisibility(workInfos.get(0).getState().isFinished() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
