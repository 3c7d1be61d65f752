package app.ui.pager;

/**
 * Requires fragment.getActivity() to be non-null when run; there is no null check here.
 */
public final class InvalidateMenuRunnable implements Runnable {
    public final EntryDetailFragment fragment;

    public InvalidateMenuRunnable(EntryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.getActivity().invalidateOptionsMenu();
    }
}
