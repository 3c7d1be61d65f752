/*
 * Handles completion of a short dynamic link request by sharing an entry through the chosen
 * target. It rebuilds a share bundle from the shareSubject and shareBody arguments. The body is
 * the short link when one is available and fallbackUri when the task failed. The bundle then goes
 * to the Facebook, SMS or system chooser route, or to shareViaPackage with the target's package
 * name for any other target.
 */
package app.ui.pager;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.ads.IntentUtils;
import app.ui.share.ShareTarget;

public final class ShareCallback implements OnCompleteListener<ShortDynamicLink> {
    public final EntryDetailFragment fragment;
    public final Bundle shareArgs;
    public final Uri fallbackUri;
    public final ShareTarget shareTarget;

    public ShareCallback(EntryDetailFragment entryDetailFragment, Bundle bundle, Uri uri, ShareTarget shareTarget) {
        this.fragment = entryDetailFragment;
        this.shareArgs = bundle;
        this.fallbackUri = uri;
        this.shareTarget = shareTarget;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        // Missing keys read as empty strings, so subject and body are never null here.
        String subject = shareArgs.getString("shareSubject", "");
        String body = shareArgs.getString("shareBody", "");
        Bundle shareBundle = null;
        // On success, a non-empty link from getShortLink() replaces the share body, and an empty
        // one keeps the original body. On failure or a null result, fallbackUri is shared instead.
        // The subject defaults to "".
        if (task.isSuccessful() && task.getResult() != null) {
            String shortLink = task.getResult().getShortLink().toString();
            task.getResult().getPreviewLink().toString();
            if (!TextUtils.isEmpty(shortLink)) {
                body = shortLink;
            }
            // Only subject and body are filled, and the other three bundle fields are passed as
            // empty strings.
            shareBundle = IntentUtils.createShareBundle(subject, body, "", "", "");
            // Facebook, SMS and the system chooser each return early through their own route. Any
            // other target, Twitter for example, falls through to shareViaPackage with its package
            // name.
            if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                // Targets are matched by enum name, ignoring case.
                IntentUtils.shareViaFacebook(fragment.getActivity(), shareBundle, shareTarget.packageName);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(fragment.getActivity(), shareBundle);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaAndroid(fragment.getActivity(), shareBundle);
                return;
            }
        } else {
            // The body here is always fallbackUri, so the original shareBody is not used on this
            // path.
            shareBundle = IntentUtils.createShareBundle(subject, fallbackUri.toString(), "", "", "");
            if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                IntentUtils.shareViaFacebook(fragment.getActivity(), shareBundle, shareTarget.packageName);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(fragment.getActivity(), shareBundle);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaAndroid(fragment.getActivity(), shareBundle);
                return;
            }
        }

        // Reached only when no branch returned, and both branches assign shareBundle first, so it
        // is set here.
        IntentUtils.shareViaPackage(fragment.getActivity(), shareBundle, shareTarget.packageName);
    }
}
