package feed.reader.app.viewmodel;

/*
 * Delete the videos for the given Type ID
 */

public final class ItemDeleteRunnable implements Runnable {

    /**
     * The value is used as a type id, and every video stored under that type is removed.
     */
    public final int itemId;
    public final YoutubeTypeViewModel viewModel;

    public ItemDeleteRunnable(YoutubeTypeViewModel viewModel,
                              int itemId) {
        this.viewModel = viewModel;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        try {
            // Runs off the caller's thread. Failures are only printed, so the videos may remain.
            viewModel.database.deleteVideosByType(itemId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
