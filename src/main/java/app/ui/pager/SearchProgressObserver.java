package app.ui.pager;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import android.view.View;
import java.util.List;

/**
 * The progress bar follows the first work info: visible while the work is unfinished, otherwise INVISIBLE,
 * which keeps its layout space.
 */
public final class SearchProgressObserver implements Observer<List<WorkInfo>> {
    public final EntrySearchFragment fragment;

    public SearchProgressObserver(EntrySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<WorkInfo> workInfoList) {
        // A null or empty list leaves the bar unchanged.
        if (workInfoList != null && !workInfoList.isEmpty()) {
            if (!workInfoList.get(0).getState().isFinished()) {
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
