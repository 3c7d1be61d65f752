/*
 * Shows the ad container once an AdMob ad load finishes and toggles keep-screen-on: it is set
 * after a failed load and cleared once an ad loads. An exception from either view call is caught
 * and logged through Timber with its message, so it is not rethrown into the ad callback.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import timber.log.Timber;

public final class KeepScreenAdListener extends AdListener {

    public final ViewGroup container;

    public KeepScreenAdListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        try {
            container.setVisibility(View.VISIBLE);
            container.setKeepScreenOn(true);
        } catch (Exception e) {
            Timber.e("onAdFailedToLoad() error= %s", e.getMessage());
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            container.setVisibility(View.VISIBLE);
            container.setKeepScreenOn(false);
        } catch (Exception e) {
            Timber.e("onAdLoaded() error= %s", e.getMessage());
        }
    }
}
