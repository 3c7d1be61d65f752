/*
 * Keeps up to ten queries in the default SharedPreferences as one newline-joined string, newest
 * first. Saving a query that is already stored moves it to the front instead of adding a
 * duplicate.
 */
package com.searches;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The searches made in the lists, newest first.
 */
public final class RecentSearches {
    private static final String KEY = "recent_searches";
    private static final int MAX = 10;

    private RecentSearches() {
    }

    public static void save(Context context, String query) {
        List<String> searches = get(context);
        // Example: with b, a, c stored, saving a gives a, b, c.
        searches.remove(query);
        searches.add(0, query);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the first MAX entries are written, so the oldest query falls off once the list
        // grows past ten.
        prefs.edit().putString(KEY, String.join("\n", searches.subList(0, Math.min(MAX, searches.size())))).apply();
    }

    private static List<String> get(Context context) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "");
        return stored.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split("\n")));
    }
}
