// Stand-in for Firebase Analytics (not rebuilt): events and user properties are accepted and sent
// nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

  private FirebaseAnalytics() {
  }

  public static FirebaseAnalytics getInstance(Context context) {
    return INSTANCE;
  }

  /**
   * Events, and user properties below, are discarded here. The real Firebase Analytics records and
   * uploads both.
   */
  public void logEvent(String name, Bundle params) {
  }

  public void setUserProperty(String name, String value) {
  }

  public static final class Event {
    public static final String SEARCH = "search";
    public static final String SELECT_CONTENT = "select_content";
    public static final String SHARE = "share";

    private Event() {
    }
  }

  public static final class Param {
    public static final String SEARCH_TERM = "search_term";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT = "content";

    private Param() {
    }
  }
}
