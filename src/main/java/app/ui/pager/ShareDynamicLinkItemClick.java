package app.ui.pager;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.ads.IntentUtils;
import g.f.AnalyticsEvents;
import app.ui.share.ShareTarget;
import app.main.AdUnitIds;

/**
 * HTML share click. With in-app deep links on, sharing waits for the dynamic link task. Otherwise
 * the arguments are shared immediately.
 */
public final class ShareDynamicLinkItemClick implements AdapterView.OnItemClickListener {
    public final HtmlShareDialogFragment fragment;

    public ShareDynamicLinkItemClick(HtmlShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ShareTarget target = ShareTarget.values()[position];
        if (AdUnitIds.isUseInAppDeepLink()) {
            Activity activity = fragment.getActivity();
            // When the arguments are null nothing is shared in this branch, but the
            // AnalyticsEvents.logShare call and dismissal below still run.
            if (fragment.getArguments() != null) {
                Uri uri = IntentUtils.getShareUri(fragment.getArguments());
                DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                // The uri must be set as the long link before the task is built.
                // DynamicLinkShareListener shares either the short link or this uri.
                dynamicLinkBuilder.setLongLink(uri);
                Task<ShortDynamicLink> dynamicLinkTask = dynamicLinkBuilder.buildShortDynamicLink();
                // Failures go to the no-op listener. DynamicLinkShareListener handles both
                // outcomes itself.
                dynamicLinkTask.addOnFailureListener(activity, IgnoreFailureListener.INSTANCE);
                dynamicLinkTask.addOnCompleteListener(activity, new DynamicLinkShareListener(fragment, uri, target,
                        activity));
            }
        } else {
            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                IntentUtils.shareViaFacebook(fragment.getActivity(),
                        fragment.getArguments(), target.packageName);
            } else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(fragment.getActivity(), fragment.getArguments());
            } else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaAndroid(fragment.getActivity(),
                        fragment.getArguments());
            } else {
                IntentUtils.shareViaPackage(fragment.getActivity(), fragment.getArguments(),
                        target.packageName);
            }
        }
        // Runs right after the click and does not wait for the asynchronous share. The dismissal
        // below doesn't wait either.
        AnalyticsEvents.logShare(fragment.getActivity(), fragment.shareTitle, fragment.shareBody);
        if (fragment.getDialog() != null) {
            fragment.getDialog().dismiss();
        }
    }
}
