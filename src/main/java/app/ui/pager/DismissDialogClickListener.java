/*
 * Dialog button handler that dismisses the dialog held by the owning ThemeDialogFragment, and does
 * nothing when that dialog field is null.
 */
package app.ui.pager;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final ThemeDialogFragment owner;

    public DismissDialogClickListener(ThemeDialogFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
