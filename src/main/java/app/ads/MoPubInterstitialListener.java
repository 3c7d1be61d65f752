/*
 * Records MoPub interstitial lifecycle events through AppPreferences. A load calls setAdLoaded, a
 * failure calls setAdFailedToLoad whatever the error code, and a shown ad calls setAdOpened. Each
 * recorded event gets its own random UUID string, generated at that call, along with the activity.
 * Clicks and dismissals are ignored, so they leave no record.
 */
package app.ads;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import app.sync.AppPreferences;

import java.util.UUID;

public final class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    public final Activity activity;

    public MoPubInterstitialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdLoaded(activity, requestId);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdFailedToLoad(activity, requestId);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdOpened(activity, requestId);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }
}
