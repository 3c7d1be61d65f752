/*
 * When run, asks the view model's component to clear orphan records, printing and dropping any
 * exception; YoutubeTypeViewModel.refreshSearchData submits it to the network executor.
 */
package feed.reader.app.viewmodel;

/*
 * Runnable task added to the network executor
 */

public final class ReloadRunnable implements Runnable {

    public final YoutubeTypeViewModel viewModel;

    public ReloadRunnable(YoutubeTypeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        try {
            viewModel.database.clearOrphanRecords();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
