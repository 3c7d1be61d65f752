/*
 * Scrolls the fragment's entry list back to the position saved for its category or feed. It does
 * this only when the remote config flag is_restore_list_state is true, and then resets the saved
 * value to 0 so the position is restored once.
 */
package app.ui.pager;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import app.sync.AppPreferences;

/**
 * Runnable to restore the saved list scroll position
 *
 */
public final class RestoreListStateRunnable implements Runnable {
    public final EntryListFragment fragment;

    public RestoreListStateRunnable(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (FirebaseRemoteConfig.getInstance().getBoolean("is_restore_list_state")) {
            FragmentActivity activity = fragment.getActivity();

            // get latest list index and set the list to scroll to that position
            int categoryOrFeedId = fragment.categoryOrFeedId;
            int listIndex;
            try {
                // The key is built from the id, so id 7 reads "current_list_position7". A missing
                // key or any exception here gives index 0, the top of the list.
                listIndex = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getInt("current_list_position" + categoryOrFeedId, 0);
            } catch (Exception e) {
                e.printStackTrace();
                listIndex = 0;
            }
            try {
                MoPubRecyclerAdapter moPubAdapter = fragment.moPubAdapter;
                if (moPubAdapter != null) {
                    // The saved index counts entries only. The ad adapter converts it to the
                    // adapter position that includes any inserted ad rows.
                    listIndex = moPubAdapter.getAdjustedPosition(listIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            RecyclerView entryList = fragment.entryList;
            // If the list view is null the scroll is skipped, but the saved position is still
            // reset below.
            if (entryList != null)
                entryList.scrollToPosition(listIndex);

            // reset list index to 0
            AppPreferences.savePosition(fragment.getActivity(), fragment.categoryOrFeedId, 0);
        }
    }
}
