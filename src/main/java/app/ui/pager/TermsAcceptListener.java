/*
 * Dialog button listener that records acceptance of the terms by storing true under
 * "youtube_terms_and_privacy" in the default shared preferences. PreferenceChangeListener watches
 * that key and reloads the tabs when it changes. Exceptions, such as one from a null activity, are
 * printed rather than thrown.
 */
package app.ui.pager;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

public final class TermsAcceptListener implements DialogInterface.OnClickListener {
    public final TermsDialogFragment dialogFragment;

    public TermsAcceptListener(TermsDialogFragment termsDialogFragment) {
        this.dialogFragment = termsDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity activity = this.dialogFragment.getActivity();
        try {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("youtube_terms_and_privacy", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
