/*
 * Builds the contact-developer dialog from a single inflated layout. onCreate inflates the layout,
 * binds the spinner, the message input and its layout, and the device text view, and fills that
 * text with device and app details. onCreateDialog then wraps the same view in an AlertDialog and
 * adds a watcher that reruns validateMessage after every edit. The fragment lifecycle calls
 * onCreate before onCreateDialog, so the fields that onCreateDialog uses are already set.
 */
package app.ui.pager;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.smszamapenzikiswahili.naenglish.R;

import timber.log.Timber;

/**
 * Create an text entry dialog that lets the user send a message to the developer
 */
public class ContactDeveloperDialogFragment extends DialogFragment {

    public static final int INITIAL_SELECTION = 0;

    // device details shown in the dialog
    public TextView deviceDetails;

    // message input of the dialog layout
    public EditText messageEditText;

    // input layout of the message input
    public TextInputLayout inputLayout;

    /**
     * Validating message form
     */
    public final boolean validateMessage() {
        // Trimming makes whitespace-only input count as empty, so "   " becomes "" and shows the
        // error.
        String message = messageEditText.getText().toString().trim();

        if (message.isEmpty()) {
            // prompt user to enter a message
            inputLayout.setError(getString(R.string.error_enter_message));

            // The keyboard is forced visible only when the input actually took focus and the
            // fragment still has an activity whose window can be changed.
            if (messageEditText.requestFocus() && getActivity() != null) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }

        // clear error
        inputLayout.setErrorEnabled(false);

        return true;
    }

    public View dialogView;

    public Spinner subjectSpinner;

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is null because the AlertDialog builder attaches the view itself later.
        // Inflating here means the views exist before onCreateDialog reads them.
        dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_dialog_contact_developer, null);

        subjectSpinner = dialogView.findViewById(R.id.subject_spinner);
        inputLayout = dialogView.findViewById(R.id.input_layout_massage);
        messageEditText = dialogView.findViewById(R.id.input_message);
        deviceDetails = dialogView.findViewById(R.id.device_details);

        FragmentActivity activity = getActivity();
        // Without an activity there is no package manager to ask, so the details text keeps
        // whatever the layout sets.
        if (activity != null) {
            try {
                // get application info
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                // Each of the five lines reads "label: value", with the model followed by the
                // product in brackets and the OS release prefixed with "v" and followed by the
                // incremental build in brackets.
                String details = getString(R.string.dialog_item_device_model) + ": " + Build.MODEL + " (" + Build.PRODUCT + ")\n"
                        + getString(R.string.dialog_item_device_manufacturer) + ": " + Build.MANUFACTURER + "\n"
                        + getString(R.string.dialog_item_device_customization) + ": " + Build.BRAND + "\n"
                        + getString(R.string.dialog_item_device_os) + ": v" + Build.VERSION.RELEASE + " (" + Build.VERSION.INCREMENTAL + ")\n"
                        + getString(R.string.dialog_item_app_version) + ": " + packageInfo.versionName;

                deviceDetails.setText(details);
            } catch (Exception e) {
                // A failing package lookup, such as a missing package name, is only logged, and
                // the details text is left unset.
                Timber.e("onCreate() error= %s", e.getMessage());
            }
        }

    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no activity the builder has no context, so the plain default dialog is returned
        // without the inflated view or the watcher.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        // add text watcher for the edit texts(for validation)
        messageEditText.addTextChangedListener(new MessageTextWatcher(messageEditText));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setTitle(getString(R.string.nav_drawer_feedback));
        // The Send button receives this fragment through SendMessageListener, which gives it
        // access to the bound fields.
        builder.setPositiveButton(R.string.button_send, new SendMessageListener(this));
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    public class MessageTextWatcher implements TextWatcher {

        public final View view;

        public MessageTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the message input revalidates, so the error appears as soon as the text becomes
            // blank and clears once it has content again.
            if (view.getId() == R.id.input_message) {
                validateMessage();
            }
        }
    }

}
