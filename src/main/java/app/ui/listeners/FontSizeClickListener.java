/*
 * Saves the font size picked in a single-choice dialog under the entry_detail_font_size
 * preference, stored as the item index in string form, then dismisses the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class FontSizeClickListener implements DialogInterface.OnClickListener {
    public final EntryDetailBaseActivity context;
    public final int currentSize;
    public FontSizeClickListener(EntryDetailBaseActivity context, int currentSize) {
        this.context = context;
        this.currentSize = currentSize;
    }
    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // Picking the size already in use only cancels the dialog, so no preference write occurs.
        if(currentSize == item){
            dialog.cancel();
            return;
        }
        // For example, item 2 is stored as the string "2".
        String fontSize = String.valueOf(item);
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("entry_detail_font_size", fontSize).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
