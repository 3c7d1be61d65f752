// Local replacement for Firebase Remote Config. Defaults come from the app's XML defaults resource
// (setDefaultsAsync); a "fetch" reads the JSON object in the app's files/remote_config.json (key to
// value), whose values then win over the defaults. No server is asked.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public final class FirebaseRemoteConfig {
  /** The file a fetch reads, in the app's files directory. */
  public static final String FETCHED_FILE = "remote_config.json";

  private static FirebaseRemoteConfig instance;

  private final Context context;
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Map<String, String> defaults = new HashMap<>();
  private final Map<String, String> active = new HashMap<>();
  private FirebaseRemoteConfigSettings settings;

  private FirebaseRemoteConfig(Context context) {
    this.context = context;
  }

  public static synchronized FirebaseRemoteConfig getInstance() {
    Context context = FirebaseApp.getInstance().getApplicationContext();
    if (instance == null || instance.context != context) {
      instance = new FirebaseRemoteConfig(context);
    }
    return instance;
  }

  /**
   * The settings are kept but never read, so no minimum fetch interval holds back a fetch, unlike
   * Firebase.
   */
  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  /** Reads the defaults map of an XML resource: entry elements of key and value. */
  public Task<Void> setDefaultsAsync(int resourceId) {
    // The parse runs on the calling thread and the Task returned is already complete, where
    // Firebase works asynchronously.
    Map<String, String> values = new HashMap<>();
    try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
          values.put(key, parser.getText());
          key = null;
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    synchronized (this) {
      defaults.putAll(values);
    }
    return Tasks.forResult(null);
  }

  /** Reads the fetched values and makes them active; true when any value changed. */
  public Task<Boolean> fetchAndActivate() {
    return Tasks.call(executor, () -> {
      File file = new File(context.getFilesDir(), FETCHED_FILE);
      if (!file.exists()) {
        return false;
      }
      JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
      Map<String, String> fetched = new HashMap<>();
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
        String key = keys.next();
        fetched.put(key, String.valueOf(json.get(key)));
      }
      synchronized (this) {
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return changed;
      }
    });
  }

  public synchronized String getString(String key) {
    String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
    return value == null ? "" : value;
  }

  public boolean getBoolean(String key) {
    String value = getString(key).trim();
    // Firebase also reads "t" and "y" as true; this stub takes only true, 1, yes and on, ignoring
    // case.
    return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes")
        || value.equalsIgnoreCase("on");
  }

  public double getDouble(String key) {
    try {
      return Double.parseDouble(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
