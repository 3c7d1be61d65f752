package app.ui.pager;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final DialogHostFragment owner;

    public DismissDialogClickListener(DialogHostFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        DialogHostFragment fragment = owner;
        // The dialog may already be gone, so the click is ignored then.
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}
