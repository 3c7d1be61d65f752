/*
 * Shares the open entry to Facebook on click. The bundle holds the entry's title, its url, its
 * image url, the url again and the app's deep-link scheme. With in-app deep links on, it goes
 * through the fragment's dynamic-link share; otherwise it goes straight to the Facebook package. A
 * share event with the title and url is logged in both cases.
 */
package app.ui.pager;

import android.os.Bundle;
import android.view.View;

import com.smszamapenzikiswahili.naenglish.R;

import app.main.AdUnitIds;
import app.ads.IntentUtils;
import g.f.AnalyticsEvents;
import app.ui.share.ShareTarget;

public final class FacebookClickListener implements View.OnClickListener {

    public final EntryDetailFragment fragment;

    public FacebookClickListener(EntryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = IntentUtils.createShareBundle(fragment.entryTitle,
                fragment.entryUrl, fragment.entryImageUrl, fragment.entryUrl,
                fragment.getString(R.string.scheme_my_app));
        if (AdUnitIds.isUseInAppDeepLink()) {
            fragment.shareViaDynamicLink(bundle, ShareTarget.FACEBOOK);
        } else {
            IntentUtils.shareViaFacebook(fragment.getActivity(), bundle,
                    ShareTarget.FACEBOOK.packageName);
        }
        AnalyticsEvents.logShare(fragment.getActivity(), fragment.entryTitle, fragment.entryUrl);
    }
}
