package app.ui.pager;

import android.view.View;

import com.smszamapenzikiswahili.naenglish.R;

import g.c.d.y.g_2;

public final class DetailLoadTask implements Runnable {
    public final EntryDetailFragment fragment;

    public DetailLoadTask(EntryDetailFragment entryDetailFragment) {
        this.fragment = entryDetailFragment;
    }

    @Override
    public final void run() {
        EntryDetailFragment entryDetailFragment = this.fragment;
        String tag = EntryDetailFragment.TAG;
        // Each flag-gated step has its own try block, so a failure in one does not skip the steps
        // after it.
        try {
            if (g_2.c().b("show_entry_detail_social_buttons") && entryDetailFragment != null && entryDetailFragment.O() && !entryDetailFragment.q_2) {
                View view = entryDetailFragment.L;
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.findViewById(R.id.socialButtonsContainer).setVisibility(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (g_2.c().b("show_entry_detail_horizontal_natives")) {
                EntryDetailFragment.loadHorizontalNatives(entryDetailFragment);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            if (g_2.c().b("is_show_related_post") && entryDetailFragment != null) {
                // Related posts load asynchronously and start only when the fragment is non-null.
                new EntryDetailFragment.RelatedPostsTask(entryDetailFragment).execute(new Void[0]);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
