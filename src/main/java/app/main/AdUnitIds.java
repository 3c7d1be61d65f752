/*
 * Reads ad unit IDs, feature flags and app settings from the Firebase Remote Config singleton, and
 * sets that singleton up at startup. Each getter looks up its key on every call, so it returns
 * whatever values were last activated. The ad-ID getters and the API version getter substitute a
 * fixed string for a blank value, and the request-limit getter enforces a minimum.
 * initRemoteConfig configures fetching and defaults, then hands the fetch result to
 * DefaultFeedsLoader.
 */
package app.main;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.smszamapenzikiswahili.naenglish.R;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class AdUnitIds {
    /**
     * Trims only for the blank test and returns the untrimmed value otherwise, so "  " gives the
     * fallback while " abc " comes back with its spaces; the seven ad-ID getters below follow the
     * same pattern with their own keys and fallbacks.
     */
    public static String getAdmobBannerIdMainActivity() {
        String id = FirebaseRemoteConfig.getInstance().getString("admob_banner_id_main_activity");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_ADMOB_BANNER_ID" : id;
    }

    public static String getAdmobBannerIdEntryDetail() {
        String id = FirebaseRemoteConfig.getInstance().getString("admob_banner_id_entry_detail");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_ADMOB_BANNER_ID" : id;
    }

    public static String getAdmobInterstitialIdEntryDetail() {
        String id = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_id_entry_detail");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_ADMOB_INTERSTITIAL_ID" : id;
    }

    public static String getMopubBannerIdMainActivity() {
        String id = FirebaseRemoteConfig.getInstance().getString("mopub_banner_id_main_activity");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_MOPUB_BANNER_ID" : id;
    }

    public static String getMopubBannerIdEntryDetail() {
        String id = FirebaseRemoteConfig.getInstance().getString("mopub_banner_id_entry_detail");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_MOPUB_BANNER_ID" : id;
    }

    public static String getFacebookBannerIdMainActivity() {
        String id = FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_main_activity");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_FACEBOOK_BANNER_ID_MAIN_ACTIVITY" : id;
    }

    public static String getFacebookBannerIdEntryDetail() {
        String id = FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_entry_detail");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_FACEBOOK_BANNER_ID_ENTRY_DETAIL" : id;
    }

    public static String getMopubNativeIdEntryList() {
        String id = FirebaseRemoteConfig.getInstance().getString("mopub_native_id_entry_list");
        return TextUtils.isEmpty(id.trim()) ? "YOUR_MOPUB_NATIVE_ID" : id;
    }

    /**
     * Like the other boolean and plain string getters with no fallback, returns the config value
     * as stored, so callers must handle a blank string or false themselves.
     */
    public static boolean isShowInterstitialEntryDetailBack() {
        return FirebaseRemoteConfig.getInstance().getBoolean("show_interstitial_entry_detail_back");
    }

    public static String getAndroidDeveloperApiKey() {
        return FirebaseRemoteConfig.getInstance().getString("android_developer_api_key");
    }

    public static String getClientEmail() {
        return FirebaseRemoteConfig.getInstance().getString("client_email");
    }

    public static String getAppStoreUrlGoogle() {
        return FirebaseRemoteConfig.getInstance().getString("app_store_url_google");
    }

    public static String getAppName() {
        return FirebaseRemoteConfig.getInstance().getString("app_name");
    }

    public static String getDeveloperEmail() {
        return FirebaseRemoteConfig.getInstance().getString("developer_email");
    }

    public static String getAppRegionCode() {
        return FirebaseRemoteConfig.getInstance().getString("app_region_code");
    }

    public static String getSiteUrl() {
        return FirebaseRemoteConfig.getInstance().getString("site_url");
    }

    public static boolean isLimitOkhttpRequests() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_limit_okhttp_requests");
    }

    /**
     * The double is truncated toward zero before the floor of 3 is applied: 5.9 gives 5, while 2.9
     * truncates to 2 and is raised to 3, as is 0 or any negative value.
     */
    public static int getOkhttpMaxRequests() {
        int requests = (int) FirebaseRemoteConfig.getInstance().getDouble("okhttp_max_requests");
        return requests < 3 ? 3 : requests;
    }

    public static String getYoutubeUrl() {
        return FirebaseRemoteConfig.getInstance().getString("youtube_url");
    }

    /**
     * A nonblank value is returned untrimmed.
     */
    public static String getYoutubeDataApiVersion() {
        String api = FirebaseRemoteConfig.getInstance().getString("youtube_data_api_version");
        return TextUtils.isEmpty(api.trim()) ? "v3" : api;
    }

    public static boolean isUseInAppDeepLink() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_use_in_app_deep_link");
    }

    /**
     * Any exception thrown during setup is swallowed, which leaves the getters on whatever values
     * are already active; the context is only passed on to DefaultFeedsLoader.
     */
    public static void initRemoteConfig(android.content.Context context) {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            // 20 minutes is 1200 seconds; a fetch requested sooner than that after the last one is
            // served from cached values.
            long seconds = TimeUnit.MINUTES.toSeconds(20);
            FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to " +
                        "be a non-negative number. " + seconds + " is an invalid argument");
            }
            settings.setMinimumFetchIntervalInSeconds(seconds);
            FirebaseRemoteConfigSettings configSettings = settings.build();
            config.setConfigSettingsAsync(configSettings);
            // The XML defaults give keys a value before any fetch activates; these calls are
            // asynchronous and are not waited on.
            config.setDefaultsAsync(R.xml.remote_config_defaults);
            // set default feeds
            // The loader runs on the shared AsyncTask pool instead of the main thread, so its
            // database writes happen off the UI thread and no pool of its own is left behind.
            Executor networkService = AsyncTask.THREAD_POOL_EXECUTOR;
            // The listener runs whether the fetch succeeds or fails; DefaultFeedsLoader checks the
            // result itself.
            config.fetchAndActivate().addOnCompleteListener(networkService, new DefaultFeedsLoader(context, config));
        } catch(Exception ignored) {}
    }
}
