/*
 * Relays AdMob ad events for an activity. A load, a failure or an open each passes the activity
 * and a fresh random UUID string to the matching AppPreferences setter. A close may also finish
 * the activity, but only when it is an EntryDetailActivity or EntryDetailsActivity whose
 * finishOnAdClosed flag is set.
 */
package app.ads;

import android.app.Activity;

import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.EntryDetailsActivity;

import app.sync.AppPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

public final class ActivityAdListener extends AdListener {

    public final Activity activity;

    public ActivityAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdFailedToLoad(activity, requestId);
    }

    @Override
    public void onAdLoaded() {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdLoaded(activity, requestId);
    }

    @Override
    public void onAdOpened() {
        String requestId = UUID.randomUUID().toString();
        AppPreferences.setAdOpened(activity, requestId);
    }

    @Override
    public void onAdClosed() {
        // A null activity makes the close a no-op. Any other activity type keeps onCloseFinishes
        // false, so that activity is left running.
        if (activity != null) {
            boolean onCloseFinishes = false;

            if (activity instanceof EntryDetailActivity) {
                onCloseFinishes = ((EntryDetailActivity) activity).finishOnAdClosed;
            } else if (activity instanceof EntryDetailsActivity) {
                onCloseFinishes = ((EntryDetailsActivity) activity).finishOnAdClosed;
            }

            if (onCloseFinishes) {
                activity.finish();
            }
        }
    }
}
