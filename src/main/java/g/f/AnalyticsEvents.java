package g.f;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics events: a search, an opened entry or video, and a share.
 */
public final class AnalyticsEvents {
    /**
     * Only static methods; no instances.
     */
    private AnalyticsEvents() {
    }

    /** A search for the term. */
    public static void logSearch(Context context, String searchTerm) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);
        // Each call looks up the shared FirebaseAnalytics instance for the context.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SEARCH, params);
    }

    /** An entry or video (type "entry" or "video") that is opened. */
    public static void logSelectContent(Context context, String title, String url, String type) {
        // The title goes in as the item name, the url as the item id and the type as the content
        // type.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, url);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /** A share of the title and text. */
    public static void logShare(Context context, String title, String text) {
        // The whole shared text is sent in the CONTENT parameter.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        params.putString(FirebaseAnalytics.Param.CONTENT, text);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, params);
    }
}
