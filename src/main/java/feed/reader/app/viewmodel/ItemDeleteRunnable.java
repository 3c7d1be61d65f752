/*
 * When run, deletes the stored videos of one type id through the view model's component, printing
 * and swallowing any exception so it does not reach the executor.
 */
package feed.reader.app.viewmodel;

/*
 * Delete the videos for the given Type ID
 */

public final class ItemDeleteRunnable implements Runnable {

    public final int typeId;
    public final YoutubeTypeViewModel viewModel;

    public ItemDeleteRunnable(YoutubeTypeViewModel viewModel,
                              int typeId) {
        this.viewModel = viewModel;
        this.typeId = typeId;
    }

    @Override
    public final void run() {
        try {
            viewModel.database.deleteVideosByType(typeId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
