package app.ui.pager;

import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.smszamapenzikiswahili.naenglish.R;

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
            if (FirebaseRemoteConfig.getInstance().getBoolean("show_entry_detail_social_buttons") && entryDetailFragment != null && entryDetailFragment.isAdded() && !entryDetailFragment.isRemoving()) {
                View view = entryDetailFragment.getView();
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.findViewById(R.id.socialButtonsContainer).setVisibility(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (FirebaseRemoteConfig.getInstance().getBoolean("show_entry_detail_horizontal_natives")) {
                EntryDetailFragment.loadHorizontalNatives(entryDetailFragment);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            if (FirebaseRemoteConfig.getInstance().getBoolean("is_show_related_post") && entryDetailFragment != null) {
                // Related posts load asynchronously and start only when the fragment is non-null.
                new EntryDetailFragment.RelatedPostsTask(entryDetailFragment).execute(new Void[0]);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
