/*
 * When run, hands the fragment's activity, its child fragment manager and the Bundle given at
 * construction to IntentUtils.showShareMenu.
 */
package app.ui.pager;

import android.os.Bundle;

import app.ads.IntentUtils;

public final class RestoreStateRunnable implements Runnable {

    public final YouTubeVideosFragment fragment;
    public final Bundle state;

    public RestoreStateRunnable(YouTubeVideosFragment fragment, Bundle state) {
       this.fragment = fragment;
       this.state = state;
    }

    @Override
    public void run() {
        IntentUtils.showShareMenu(fragment.getActivity(), fragment.getChildFragmentManager(), state);
    }
}
