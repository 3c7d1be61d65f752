/*
 * Shows an alert dialog with accept, decline and close buttons, and each button's listener
 * receives this fragment. newInstance stores in the arguments whether the dialog may be cancelled,
 * so the choice survives the fragment being re-created.
 */
package app.ui.pager;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.smszamapenzikiswahili.naenglish.R;

/**
 * The YouTube terms of service and privacy policy, to accept before the YouTube lists load.
 */
public class TermsDialogFragment extends DialogFragment {

    public static TermsDialogFragment newInstance(boolean cancelable) {
        TermsDialogFragment fragment = new TermsDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments each time the dialog is created. Missing arguments give a dialog
        // that the back key and outside taps cannot dismiss.
        setCancelable(getArguments() != null && getArguments().getBoolean("cancelable"));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.youtube_terms_title)
                .setMessage(R.string.youtube_terms_message)
                .setPositiveButton(R.string.accept, new TermsAcceptListener(this))
                .setNegativeButton(R.string.decline, new DismissDialogListener(this))
                .setNeutralButton(R.string.close, new DismissDialogListener2(this))
                .create();
    }
}
