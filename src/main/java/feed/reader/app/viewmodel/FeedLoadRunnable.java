/*
 * Looks up one entry's URL by id and passes it, as a one-element list, to the component's unread
 * update with 0 and its recent-read update with 1; any exception is printed and dropped.
 */
package feed.reader.app.viewmodel;

import java.util.Collections;
import java.util.List;

public final class FeedLoadRunnable implements Runnable {

    public final EntryListViewModel viewModel;
    public final int entryId;

    public FeedLoadRunnable(EntryListViewModel viewModel,
                            int entryId) {
        this.viewModel = viewModel;
        this.entryId = entryId;
    }

    @Override
    public final void run() {
        try {
            String url = viewModel.database.getEntryUrlById(entryId);
            List<String> urls = Collections.singletonList(url);
            viewModel.database.setUnread(0, urls);
            viewModel.database.setRecentRead(1, urls);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
