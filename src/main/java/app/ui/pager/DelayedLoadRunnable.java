package app.ui.pager;

public final class DelayedLoadRunnable implements Runnable {
    public final YoutubeTabsFragment fragment;

    public DelayedLoadRunnable(YoutubeTabsFragment youtubeTabsFragment) {
        this.fragment = youtubeTabsFragment;
    }

    @Override
    public final void run() {
        try {
            // The terms dialog is shown only while isAdded() is true and isRemoving() is false.
            // "legalDocsFragment" is its fragment tag.
            if (fragment.isAdded() && !fragment.isRemoving()) {
                TermsDialogFragment.newInstance(false).show(fragment.getChildFragmentManager(), "legalDocsFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
