/*
 * Maps Facebook Audience Network interstitial events onto the same AppPreferences setters the
 * AdMob listener uses: a display counts as opened, an error as failed to load, and a load as
 * loaded. Each call passes the activity and a newly generated random UUID string. The dismissal,
 * click and impression callbacks are empty, so they record nothing.
 */
package app.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.sync.AppPreferences;

import java.util.UUID;

public final class FacebookInterstitialListener implements InterstitialAdListener {

    public final Activity activity;

    public FacebookInterstitialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdOpened(activity, requestId);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdFailedToLoad(activity, requestId);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdLoaded(activity, requestId);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
