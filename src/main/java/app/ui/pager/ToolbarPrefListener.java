package app.ui.pager;

import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * Same as ScrollToTopPrefListener, applied to videoList. On "toolbar_clicked" it calls
 * scrollToPosition(0), but only when isAdded() holds and isDetached() and isRemoving() are false.
 */
public final class ToolbarPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final YouTubeVideosFragment fragment;

    public ToolbarPrefListener(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        String[] scrollKeyArray = {
                "toolbar_clicked"
        };
        if (fragment.isAdded() &&
                !fragment.isDetached() &&
                !fragment.isRemoving() &&
                Arrays.asList(scrollKeyArray).contains(key)) {
            if ("toolbar_clicked".equals(key)) {
                if (fragment.videoList != null) {
                    fragment.videoList.scrollToPosition(0);
                }
            }
        }
    }
}
