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
        EntryDetailFragment entryDetailFragment = this.fragment;
        Bundle bundle = IntentUtils.createShareBundle(entryDetailFragment.entryTitle, entryDetailFragment.entryUrl, entryDetailFragment.entryImageUrl, entryDetailFragment.entryUrl, entryDetailFragment.getString(R.string.scheme_my_app));
        // When short-link sharing is enabled, the Twitter share goes through shareWithShortLink.
        // Otherwise the bundle goes straight to the Twitter package. AnalyticsEvents.logShare runs in
        // both cases.
        if (AdUnitIds.isUseInAppDeepLink()) {
            entryDetailFragment.shareViaDynamicLink(bundle, ShareTarget.TWITTER);
        } else {
            IntentUtils.shareViaPackage(entryDetailFragment.getActivity(), bundle, ShareTarget.TWITTER.packageName);
        }
        AnalyticsEvents.logShare(entryDetailFragment.getActivity(), entryDetailFragment.entryTitle, entryDetailFragment.entryUrl);
    }
}
