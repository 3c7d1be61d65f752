/*
 * Starts the Audience Network SDK only when it reports it is not yet initialized, and logs the
 * SDK's initialization result message at debug level under a fixed tag.
 */
package app.main;

import com.facebook.ads.AudienceNetworkAds;

import timber.log.Timber;

public class AdsInitializer implements AudienceNetworkAds.InitListener {
    public static void initialize(android.content.Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AdsInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Timber.tag("FBAudienceNetwork").d(result.getMessage());
    }
}
