/*
 * Builds a dialog around a ListView with one row per ThemeColor constant, each row drawn as white
 * text on that theme's colour. The item click listener and the cancel button's listener both
 * receive this fragment. The created dialog is also kept in the public dialog field.
 */
package app.ui.pager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.ui.theme.ThemeColor;

/**
 * Lists the themes, each in its colour; a tap stores it.
 */
public class ThemeDialogFragment extends DialogFragment {
    public Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<ThemeColor>(context, android.R.layout.simple_list_item_1, ThemeColor.values()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The theme is looked up by position in values(), the same array given to the
                // adapter, so the rows and the constants line up.
                ThemeColor theme = ThemeColor.values()[position];
                // Replaces the text the base adapter filled in from the constant's toString with
                // its label resource.
                row.setText(theme.labelResId);
                row.setTextColor(0xFFFFFFFF);
                row.setBackgroundColor(ContextCompat.getColor(context, theme.colorResId));
                return row;
            }
        });
        list.setOnItemClickListener(new ThemeItemClickListener(this));
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.action_theme)
                .setView(list)
                .setNegativeButton(R.string.cancel, new DismissDialogClickListener(this))
                .create();
        return dialog;
    }
}
