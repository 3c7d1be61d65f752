/*
 * Background job that counts the unread entries for the current list and builds the matching
 * UPDATE. It then hands the title, database and query to MarkAllReadRunnable2 on the UI thread.
 * For a category list, the title is the category name and only entries of feeds in that category
 * are targeted. Otherwise the count and the update cover every entry, and the title comes from the
 * list position. Any exception is printed and the hand-off is dropped.
 */
package app.ui.pager;

import androidx.sqlite.db.SimpleSQLiteQuery;
import com.smszamapenzikiswahili.naenglish.R;

import app.main.AdUnitIds;
import app.sync.AppComponent;
import feed.reader.app.MyApplication;

public final class MarkAllReadRunnable implements Runnable {
    public final EntryListFragment fragment;

    public MarkAllReadRunnable(EntryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            if (fragment.getActivity() != null) {
                AppComponent database = ((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent();
                int count;
                // Default title, kept for any list position other than 1 or 2.
                String feedTitle = AdUnitIds.getAppName();
                SimpleSQLiteQuery query;
                if (fragment.isCategory) {
                    feedTitle = database.getCategoryById(fragment.categoryOrFeedId).name;
                    count = database.countUnreadEntriesByCategory(fragment.categoryOrFeedId);
                    // The category id is bound through the ? placeholder instead of being
                    // concatenated into the SQL.
                    query = new SimpleSQLiteQuery(new StringBuilder()
                            .append("UPDATE entries SET is_unread = 0")
                            .append(" WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?)")
                            .toString(), new Object[]{fragment.categoryOrFeedId});
                } else {
                    if (1 == fragment.listPosition) {
                        feedTitle = fragment.getString(R.string.nav_drawer_all_items);
                    } else if (2 == fragment.listPosition) {
                        feedTitle = fragment.getString(R.string.nav_drawer_bookmarks);
                    }
                    count = database.countUnreadEntries();
                    query = new SimpleSQLiteQuery("UPDATE entries SET is_unread = 0");
                }
                // A zero count skips the hand-off. getActivity() is checked again because the fragment may
                // detach while the queries run.
                if (count > 0 && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new MarkAllReadRunnable2(fragment,
                            feedTitle, database, query));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
