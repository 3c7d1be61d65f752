/*
 * Stores the picked index as a string view-mode choice when it differs from the current position.
 * For example, picking 2 while the position is 0 stores "2". The dialog is cancelled in every
 * case.
 */
package app.ui.pager;

import android.content.DialogInterface;

import app.sync.AppPreferences;

public final class ViewModeChoiceListener implements DialogInterface.OnClickListener {
    public final YoutubeTabsFragment fragment;
    public final int position;

    public ViewModeChoiceListener(YoutubeTabsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (position != which) {
            AppPreferences.setViewModeChoice(fragment.getActivity(), String.valueOf(which));
        }
        dialog.cancel();
    }
}
