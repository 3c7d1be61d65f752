/*
 * Called with a page index and a page count, it sets the title of the hosting EntryDetailsActivity
 * to "index+1/count", queues a FeedLoadRunnable for the entry at that index on the view model's
 * disk executor, and saves the index under the fragment's sourceId. EntryPagerFragment calls it on
 * every page selection and after each load, and the cast requires the host to be an
 * EntryDetailsActivity.
 */
package app.ui.pager;

import feed.reader.app.ui.activities.EntryDetailsActivity;
import app.sync.AppPreferences;
import feed.reader.app.viewmodel.EntryListViewModel;
import feed.reader.app.viewmodel.FeedLoadRunnable;

import java.util.Locale;

public final class PageCountUpdater implements EntryPagerFragment.OnPageCountListener {

    public final EntryPagerFragment fragment;

    public PageCountUpdater(EntryPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void updatePageCount(int position, int length)
    {
        if (fragment.getActivity() != null) {
            EntryDetailsActivity activity = (EntryDetailsActivity) fragment.getActivity();

            try {
                if (activity.actionBar != null) {
                    // For position 0 and length 12 the title becomes "1/12".
                    int count = (position + 1);
                    if (count > 0 && length > 0) {
                        try {
                            activity.pageCountText =
                                    String.format(
                                            Locale.getDefault(),
                                            "%d%s%d", count, "/", length);

                        } catch (Exception e) {
                            // Locale.US is used only if formatting with the default locale throws.
                            activity.pageCountText =
                                    String.format(
                                            Locale.US,
                                            "%d%s%d", count, "/", length);
                        }
                        activity.actionBar.setTitle(activity.pageCountText);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        EntryPagerFragment.EntryPagerAdapter adapter = fragment.adapter;
        if (adapter != null) {
            EntryListViewModel viewModel = fragment.viewModel;
            if (viewModel != null) {
                // Runs only once both the adapter and the view model exist, and moves the load off
                // the main thread.
                int entryId = adapter.entryIds[position];

                viewModel.executors.diskExecutor.execute(new FeedLoadRunnable(viewModel, entryId));
            }
        }

        // The index is saved even when there is no activity to show the title.
        AppPreferences.savePosition(fragment.getActivity(), fragment.sourceId, position);
    }
}
