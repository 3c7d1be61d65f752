/*
 * When the dialog button is clicked, builds a mailto ACTION_SENDTO intent. The subject comes from
 * the fragment's spinner selection, and the body is the trimmed message followed by a blank line
 * and the device details text. Nothing is sent when validateMessage fails or the fragment has no
 * activity.
 */
package app.ui.pager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.main.AdUnitIds;

/**
 * Sends the feedback form as an e-mail to the developer, with the device details, once the message
 * is not empty.
 */
public final class SendMessageListener implements DialogInterface.OnClickListener {
    public final ContactDeveloperDialogFragment fragment;

    public SendMessageListener(ContactDeveloperDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!fragment.validateMessage() || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AdUnitIds.getDeveloperEmail()));
        intent.putExtra(Intent.EXTRA_SUBJECT, String.valueOf(fragment.subjectSpinner.getSelectedItem()));
        intent.putExtra(Intent.EXTRA_TEXT, fragment.messageEditText.getText().toString().trim()
                + "\n\n" + fragment.deviceDetails.getText());
        fragment.getActivity().startActivity(intent);
    }
}
