/*
 * Background job that loads the fragment's YouTube type by uniqueId and builds a share bundle for
 * it. The bundle is passed to RestoreStateRunnable on the UI thread. It holds the type's title,
 * its channel or playlist url, an empty third field, the unique id and the matching deep-link
 * scheme.
 */
package app.ui.pager;

import android.os.Bundle;

import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;
import app.sync.AppComponent;
import h.a.a.j.model.YoutubeType;
import feed.reader.app.MyApplication;

public final class ShareChannelRunnable implements Runnable {
    public final YouTubeVideosFragment fragment;

    public ShareChannelRunnable(YouTubeVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            if (fragment.getActivity() != null) {
                AppComponent database = ((MyApplication) fragment.getActivity().getApplicationContext())
                        .getAppComponent();
                YoutubeType type = database.getYoutubeTypeByUniqueId(fragment.uniqueId);
                Bundle bundle;
                String longUrl, deepLinkPath;
                // type 1 is a channel, anything else a playlist
                if (type.isChannel == 1) {
                    longUrl = IntentUtils.getChannelUrl(type.uniqueId);
                    deepLinkPath = fragment.getString(R.string.scheme_channel);
                } else {
                    longUrl = IntentUtils.getPlaylistUrl(type.uniqueId);
                    deepLinkPath = fragment.getString(R.string.scheme_playlist);
                }
                bundle = IntentUtils.createShareBundle(type.title, longUrl, "",
                        type.uniqueId, deepLinkPath);
                // Checked again because the fragment can detach while the lookup runs.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new RestoreStateRunnable(fragment,
                            bundle));
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and no bundle is posted.
            e.printStackTrace();
        }
    }
}
