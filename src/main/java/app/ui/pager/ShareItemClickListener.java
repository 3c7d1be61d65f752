/*
 * Shares the dialog's title and body to the clicked target. The Android target uses the system
 * share call, and every other target is sent to its package name. The row position indexes
 * ShareTarget.values() directly, so the rows must follow the enum order. The bundle's other three
 * fields are left empty.
 */
package app.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.ads.IntentUtils;
import app.ui.share.ShareTarget;

public final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareDialogFragment fragment;

    public ShareItemClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ShareTarget target = ShareTarget.values()[position];
        Bundle bundle = IntentUtils.createShareBundle(fragment.shareTitle,
                fragment.shareBody, "", "", "");
        if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
            IntentUtils.shareViaAndroid(fragment.getActivity(), bundle);
        } else {
            IntentUtils.shareViaPackage(fragment.getActivity(), bundle, target.packageName);
        }
        // Dismissal happens only after the share call returns, and is skipped when getDialog() is
        // null.
        if (fragment.getDialog() != null) {
            fragment.getDialog().dismiss();
        }
    }
}
