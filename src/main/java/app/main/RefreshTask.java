/*
 * Resets refresh state in a fixed order: flags, search entries, per-type YouTube state and videos,
 * the last refreshed URL, and finally orphan records. Separate try blocks keep most failures from
 * stopping the later steps.
 */
package app.main;

import app.sync.AppComponent;
import app.sync.AppPreferences;
import h.a.a.j.model.YoutubeType;

public final class RefreshTask implements Runnable {
    public final android.content.Context context;
    public final AppComponent repository;

    public RefreshTask(android.content.Context context, AppComponent repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public final void run() {
        AppPreferences.setRefreshing(context, false);
        try {
            repository.clearEntrySearch();
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            // An exception for any type ends the loop, leaving the remaining types unreset.
            for (YoutubeType youtubeType: repository.getAllYoutubeTypes()) {
                int id = youtubeType.id;
                AppPreferences.setTypeValue(context, id, "");
                AppPreferences.setTypeLoading(context, id, false);
                AppPreferences.setTypeSyncState(context, id, 0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            repository.clearYoutubeVideos();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // These three share one try, so a failure in either write skips the orphan cleanup.
        try {
            AppPreferences.setLastRefreshedUrl(context, "");
            AppPreferences.setGlobalRefreshing(context, false);
            repository.clearOrphanRecords();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
