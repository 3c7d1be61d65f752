package feed.reader.app.viewmodel;

import java.util.Collections;
import java.util.List;

/**
 * Marks one entry as read, keyed by its URL. Any failure is printed and swallowed, so the flags
 * stay as they were.
 */
public final class FeedLoadRunnable implements Runnable {

    public final EntryListViewModel viewModel;
    public final int feedId;

    public FeedLoadRunnable(EntryListViewModel viewModel,
                            int feedId) {
        this.viewModel = viewModel;
        this.feedId = feedId;
    }

    @Override
    public final void run() {
        try {
            String url = viewModel.database.getEntryUrlById(feedId);
            // The database setters take a list, so the single URL is wrapped in a one-element
            // list.
            List<String> stringList = Collections.singletonList(url);
            viewModel.database.setUnread(0, stringList);
            viewModel.database.setRecentRead(1, stringList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
