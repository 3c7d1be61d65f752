package app.ui.pager;

import androidx.fragment.app.Fragment;

public final class DelayedLoadRunnable implements Runnable {
    public final YoutubeTabsFragment fragment;

    public DelayedLoadRunnable(YoutubeTabsFragment youtubeTabsFragment) {
        this.fragment = youtubeTabsFragment;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        try {
            // The terms dialog is shown only while O() is true and q_2 is false.
            // "legalDocsFragment" is its fragment tag.
            if (fragment.O() && !fragment.q_2) {
                TermsDialogFragment.newInstance(false).W0(fragment.t(), "legalDocsFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
