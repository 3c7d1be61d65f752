/*
 * Flips the stored "view_mode" preference between "unread" and "all_entries", then invalidates the
 * activity's options menu. "view_mode" is one of the keys FeedsPrefChangeListener handles by
 * reloading categories.
 */
package app.ui.pager;

import android.preference.PreferenceManager;

import app.sync.AppPreferences;

public final class ToggleViewModeRunnable implements Runnable {
    public final FeedPagerFragment fragment;

    public ToggleViewModeRunnable(FeedPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String viewMode = AppPreferences.getEntryFilter(fragment.getActivity());
        // Any value other than "unread", null included, becomes "unread". For example,
        // "all_entries" becomes "unread", and "unread" becomes "all_entries".
        String newViewMode = "unread".equals(viewMode) ? "all_entries" : "unread";
        try {
            PreferenceManager.getDefaultSharedPreferences(
                    fragment.getActivity())
                    .edit()
                    .putString("view_mode", newViewMode)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu is invalidated only while getActivity() is non-null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
