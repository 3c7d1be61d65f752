/*
 * Fallback for when resolving a dynamic link fails: the link is taken from the activity's intent
 * instead, stripped of the YouTube scheme prefix and then the app's own scheme prefix, and opened
 * as a deep link.
 */
package app.ui.listeners;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;

import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.ui.activities.DeepLinkActivity;

import app.ads.IntentUtils;

public final class DeepLinkFailureListener implements OnFailureListener {
    public final DeepLinkActivity activity;
    public DeepLinkFailureListener(DeepLinkActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFailure(Exception e) {
        String link = activity.getLinkFromIntent();
        // With no link at all, the activity's missing-link handling runs and nothing is opened.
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
        IntentUtils.openDeepLink(activity,link);
    }
}
