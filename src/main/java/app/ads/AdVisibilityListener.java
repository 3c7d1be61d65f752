/*
 * Shows the ad container once an AdMob ad load finishes, whether it succeeded or failed. Until
 * then the container keeps whatever visibility it already had.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdVisibilityListener extends AdListener {

    public final ViewGroup container;

    public AdVisibilityListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }
}
