package app.ui.pager;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.ads.IntentUtils;
import g.f.a4;
import app.ui.share.ShareTarget;
import app.main.AdUnitIds;

/**
 * HTML share click. With in-app deep links on, sharing waits for the dynamic link task. Otherwise
 * k is shared immediately.
 */
public final class ShareDynamicLinkItemClick implements AdapterView.OnItemClickListener {
    public final HtmlShareDialogFragment fragment;

    public ShareDynamicLinkItemClick(HtmlShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HtmlShareDialogFragment fragment = this.fragment;
        ShareTarget target = ShareTarget.values()[position];
        if (AdUnitIds.isUseInAppDeepLink()) {
            Activity activity = fragment.r();
            // When k is null nothing is shared in this branch, but the a4.d call and dismissal
            // below still run.
            if (fragment.k != null) {
                Uri uri = IntentUtils.getShareUri(fragment.k);
                g.c.d.o.a dynamicLinkBuilder = g.c.d.o.b.c().a();
                // The uri must be stored under "dynamicLink" before the task is built.
                // DynamicLinkShareListener shares either the short link or this uri.
                dynamicLinkBuilder.b.putParcelable("dynamicLink", uri);
                g.c.b.c.m.i_2 dynamicLinkTask = dynamicLinkBuilder.a();
                // Failures go to the no-op listener. DynamicLinkShareListener handles both
                // outcomes itself.
                dynamicLinkTask.d(activity, IgnoreFailureListener.INSTANCE);
                dynamicLinkTask.b(activity, new DynamicLinkShareListener(fragment, uri, target,
                        activity));
            }
        } else {
            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                IntentUtils.shareViaFacebook(fragment.r(),
                        fragment.k, target.packageName);
            } else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(fragment.r(), fragment.k);
            } else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaAndroid(fragment.r(),
                        fragment.k);
            } else {
                IntentUtils.shareViaPackage(fragment.r(), fragment.k,
                        target.packageName);
            }
        }
        // Runs right after the click and does not wait for the asynchronous share. The dismissal
        // below doesn't wait either.
        a4.d(fragment.r(), fragment.shareTitle, fragment.shareBody);
        if (fragment.m0 != null) {
            fragment.m0.dismiss();
        }
    }
}
