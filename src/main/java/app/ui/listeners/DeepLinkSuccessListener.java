/*
 * Picks the link to open after a dynamic-link lookup succeeds: the resolved dynamic link if there
 * is one, otherwise the link from the activity's intent. Either way the YouTube scheme prefix and
 * then the app's own scheme prefix are removed before the result goes to the deep-link opener.
 */
package app.ui.listeners;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.ui.activities.DeepLinkActivity;

import app.ads.IntentUtils;

public final class DeepLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final DeepLinkActivity activity;
    public DeepLinkSuccessListener(DeepLinkActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(PendingDynamicLinkData pendingData) {
        // Stays null unless the pending data, its link and the link's text all exist, which sends
        // control to the intent branch below.
        Uri deepLink = null;
        if (pendingData != null) {
            Uri linkData = pendingData.getLink();
            if (linkData != null) {
                String linkString = linkData.toString();
                if (linkString != null) {
                    deepLink = Uri.parse(linkString);
                }
            }
        }
        String link;
        if (deepLink != null && !TextUtils.isEmpty(deepLink.toString())) {
            link = deepLink.toString();
            String youtubePrefix = activity.getString(R.string.scheme_youtube) + "://";
            if (link.startsWith(youtubePrefix)) {
                link = link.substring(youtubePrefix.length());
            }
            String myAppPrefix = activity.getString(R.string.scheme_my_app) + "://";
            if (link.startsWith(myAppPrefix)) {
                link = link.substring(myAppPrefix.length());
            }
        } else {
            link = activity.getLinkFromIntent();
            // An empty intent link ends here after the missing-link handler runs, so nothing is
            // opened.
            if(TextUtils.isEmpty(link)) {
                activity.handleMissingLink();
                return;
            }
            String youtubePrefix = activity.getString(R.string.scheme_youtube) + "://";
            if (link.startsWith(youtubePrefix)) {
                link = link.substring(youtubePrefix.length());
            }
            String myAppPrefix = activity.getString(R.string.scheme_my_app) + "://";
            if (link.startsWith(myAppPrefix)) {
                link = link.substring(myAppPrefix.length());
            }
        }
        IntentUtils.openDeepLink(activity,link);
    }
}
