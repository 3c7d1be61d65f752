/*
 * Runs three separate steps for an entry detail screen, each gated by a Firebase Remote Config
 * boolean: showing the social buttons container, loading horizontal natives, and starting the
 * related posts task. Each step has its own try/catch, so a failure in one still lets the later
 * steps run.
 */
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
        try {
            // The view is touched only while the fragment is added and not being removed.
            // getView() can still be null, which is checked next.
            if (FirebaseRemoteConfig.getInstance().getBoolean("show_entry_detail_social_buttons") && fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
                View view = fragment.getView();
                if (view != null) {
                    view.findViewById(R.id.socialButtonsContainer).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (FirebaseRemoteConfig.getInstance().getBoolean("show_entry_detail_horizontal_natives")) {
                EntryDetailFragment.loadHorizontalNatives(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (FirebaseRemoteConfig.getInstance().getBoolean("is_show_related_post") && fragment != null) {
                new EntryDetailFragment.RelatedPostsTask(fragment).execute(new Void[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
