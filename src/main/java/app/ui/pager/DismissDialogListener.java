package app.ui.pager;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final TermsDialogFragment dialogFragment;

    public DismissDialogListener(TermsDialogFragment termsDialogFragment) {
        this.dialogFragment = termsDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed only when getDialog() is non-null. Otherwise the click does
        // nothing.
        Dialog dialog = this.dialogFragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
