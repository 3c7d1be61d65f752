/*
 * Applies the user's theme pick. The clicked position is mapped to a ThemeColor constant, the
 * fragment's dialog is closed, and the constant's name is stored under "theme_app" in the default
 * preferences.
 */
package app.ui.pager;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import feed.reader.app.ui.theme.ThemeColor;

public final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    public final ThemeDialogFragment fragment;

    // listen for user selection
    public ThemeItemClickListener(ThemeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the enum's declaration order, so the list must show the themes in
        // that order. For example, position 2 picks the third constant.
        ThemeColor themeColor = ThemeColor.values()[position];

        Dialog dialog = fragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        FragmentActivity activity = fragment.getActivity();
        try {
            // apply writes the value asynchronously, and any exception is only printed.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().putString("theme_app", themeColor.name()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
