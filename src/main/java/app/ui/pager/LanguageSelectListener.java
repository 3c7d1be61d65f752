/*
 * Handles a pick in the feed language dialog. Picking the current position only cancels the
 * dialog. Any other pick stores the chosen code under "feeds_language_code", the key
 * FeedsPrefChangeListener handles, sets it as an analytics user property and dismisses the dialog.
 */
package app.ui.pager;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final FeedPagerFragment fragment;
    /**
     * Index of the current selection, compared with the clicked index.
     */
    public final int position;
    /**
     * Language codes in the same order as the dialog's choices, so which indexes straight into it.
     */
    public final List<String> items;

    public LanguageSelectListener(FeedPagerFragment fragment, int position, List<String> items) {
        this.fragment = fragment;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (position == which) {
            dialog.cancel();
        } else {
            String languageCode = items.get(which);
            try {
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                        .edit()
                        .putString("feeds_language_code", languageCode)
                        .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A separate try, so a failed preference write does not block the analytics update.
            // The dismiss still runs either way.
            try {
                FirebaseAnalytics firebaseAnalytics =
                        FirebaseAnalytics.getInstance(fragment.getActivity());
                firebaseAnalytics.setUserProperty("feeds_language", languageCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }
}
