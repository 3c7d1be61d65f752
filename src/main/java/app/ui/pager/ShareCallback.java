package app.ui.pager;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.IntentUtils;
import app.ui.model.ShareTarget;

/**
 * Completion callback for the link task. It picks the body text, then the share route for the
 * chosen target.
 */
public final class ShareCallback implements g.c.b.c.m.d_2 {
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

    @Override // g.c.b.c.m.d_2
    public final void a(g.c.b.c.m.i_2 task) {
        EntryDetailFragment entryDetailFragment = this.fragment;
        Bundle bundle = this.shareArgs;
        Uri uri = this.fallbackUri;
        ShareTarget shareTarget = this.shareTarget;
        String string = bundle.getString("shareSubject", "");
        String string2 = bundle.getString("shareBody", "");
        Bundle bundle2 = null;
        // On success, a non-empty link from s() replaces the share body, and an empty one keeps
        // the original body. On failure or a null result, fallbackUri is shared instead. The
        // subject defaults to "".
        if (task.p() && task.l() != null) {
            String shortLink = ((g.c.d.o.d_2) task.l()).s().toString();
            ((g.c.d.o.d_2) task.l()).z().toString();
            if (!TextUtils.isEmpty(shortLink)) {
                string2 = shortLink;
            }
            bundle2 = IntentUtils.createShareBundle(string, string2, "", "", "");
            // Facebook, SMS and the system chooser each return early through their own route. Any
            // other target, Twitter for example, falls through to shareToPackage with its package
            // name.
            if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                IntentUtils.shareToFacebook(entryDetailFragment.r(), bundle2, shareTarget.packageName);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(entryDetailFragment.r(), bundle2);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaChooser(entryDetailFragment.r(), bundle2);
                return;
            }
        } else {
            bundle2 = IntentUtils.createShareBundle(string, uri.toString(), "", "", "");
            if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                IntentUtils.shareToFacebook(entryDetailFragment.r(), bundle2, shareTarget.packageName);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                IntentUtils.shareViaSms(entryDetailFragment.r(), bundle2);
                return;
            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                IntentUtils.shareViaChooser(entryDetailFragment.r(), bundle2);
                return;
            }
        }

        IntentUtils.shareToPackage(entryDetailFragment.r(), bundle2, shareTarget.packageName);
    }
}
