/*
 * Shares a dynamic-link result to one chosen target once the link task completes. A successful
 * task with a non-empty short link puts that link into the fragment's shareBody; a failed task or
 * a null result puts the long uri there instead. The bundle is then built from the fragment's
 * shareTitle and shareBody, with the other three fields empty, and routed by target. Facebook, SMS
 * and the Android target each have their own IntentUtils call, and any other target falls back to
 * a share by package name.
 */
package app.ui.pager;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.ads.IntentUtils;
import app.ui.share.ShareTarget;

public final class DynamicLinkShareListener implements OnCompleteListener<ShortDynamicLink> {

    /**
     * Its shareTitle is read and its shareBody overwritten before each share, so later reads of
     * shareBody see the link that was shared.
     */
    public final HtmlShareDialogFragment fragment;
    /**
     * Long link given to the builder, and shared as-is when the task fails or has no result.
     */
    public final Uri uri;
    public final ShareTarget platform;
    public final Activity activity;

    public DynamicLinkShareListener(HtmlShareDialogFragment fragment,
                                    Uri uri,
                                    ShareTarget platform,
                                    Activity activity) {
        this.fragment = fragment;
        this.uri = uri;
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        Bundle bundle;
        // The short-link branch needs task.isSuccessful() to be true and task.getResult() to be
        // non-null. Every other outcome takes the uri fallback.
        if (task.isSuccessful() && task.getResult() != null) {

            // Short link created
            String shortLink = "";
            // With no short link, shortLink stays empty and the fragment's existing shareBody is
            // kept.
            if (task.getResult().getShortLink() != null) {
                shortLink = task.getResult().getShortLink().toString();
            }

            // Preview link
            if (task.getResult().getPreviewLink() != null) {
                Uri previewLink = task.getResult().getPreviewLink();
                previewLink.toString();
            }

            if (!TextUtils.isEmpty(shortLink)) {
                fragment.shareBody = shortLink;
            }

            bundle = IntentUtils.createShareBundle(fragment.shareTitle,
                    fragment.shareBody, "", "", "");
            // Targets are compared by enum name, ignoring case. Each matching branch returns, so
            // the package fallback at the end runs only for other targets.
            if (platform.name()
                    .equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                IntentUtils.shareViaFacebook(activity, bundle, platform.packageName);
                return;
            }
            if (platform.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(activity, bundle);
                return;
            }
            if (platform.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaAndroid(activity, bundle);
                return;
            }
        } else {
            fragment.shareBody = uri.toString();
            bundle = IntentUtils.createShareBundle(fragment.shareTitle,
                    fragment.shareBody, "", "", "");
            if (platform.name()
                    .equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                IntentUtils.shareViaFacebook(activity, bundle, platform.packageName);
                return;
            }
            if (platform.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(activity, bundle);
                return;
            }
            if (platform.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaAndroid(activity, bundle);
                return;
            }
        }
        // Reached from either branch for any target other than FACEBOOK, SMS or ANDROID, using the
        // bundle that branch built.
        IntentUtils.shareViaPackage(activity, bundle, platform.packageName);
    }
}
