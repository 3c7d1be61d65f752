package app.ui.pager;

import android.content.SharedPreferences;

import java.util.Arrays;

public final class PreferenceChangeListener implements
    android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    public final YoutubeTabsFragment fragment;

    public PreferenceChangeListener(YoutubeTabsFragment youtubeTabsFragment) {
        this.fragment = youtubeTabsFragment;
    }

    /**
     * Only the "youtube_terms_and_privacy" key is handled, and other keys are ignored. On a change
     * the menu is invalidated when getActivity() is non-null, and content reloads either way.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (Arrays.asList("youtube_terms_and_privacy").contains(str)) {
            if ("youtube_terms_and_privacy".equals(str)) {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().invalidateOptionsMenu();
                }
                fragment.loadTabs();
            }
        }
    }
}
