package app.ui.pager;

import android.os.Bundle;
import android.view.View;

import com.smszamapenzikiswahili.naenglish.R;

import g.f.AnalyticsEvents;

import app.ads.IntentUtils;
import app.main.AdUnitIds;
import app.ui.share.ShareTarget;

public final class ShareTwitterListener implements View.OnClickListener {
    public final EntryDetailFragment fragment;

    public ShareTwitterListener(EntryDetailFragment entryDetailFragment) {
        this.fragment = entryDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = IntentUtils.createShareBundle(fragment.entryTitle, fragment.entryUrl, fragment.entryImageUrl, fragment.entryUrl, fragment.getString(R.string.scheme_my_app));
        // When short-link sharing is enabled, the Twitter share goes through shareViaDynamicLink.
        // Otherwise the bundle goes straight to the Twitter package. AnalyticsEvents.logShare runs
        // in both cases.
        if (AdUnitIds.isUseInAppDeepLink()) {
            fragment.shareViaDynamicLink(bundle, ShareTarget.TWITTER);
        } else {
            IntentUtils.shareViaPackage(fragment.getActivity(), bundle, ShareTarget.TWITTER.packageName);
        }
        AnalyticsEvents.logShare(fragment.getActivity(), fragment.entryTitle, fragment.entryUrl);
    }
}
