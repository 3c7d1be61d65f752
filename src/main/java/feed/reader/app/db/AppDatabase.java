/*
 * Declares the Room database and its DAOs, and hands out one shared instance that is built on the
 * first request with a SeedCallback given the executors and the application context.
 * clearAllTables is overridden to empty the listed tables in a single transaction with foreign key
 * checks turned off. It must be called off the main thread.
 */
package feed.reader.app.db;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.dao.EntrySearchDao;
import app.data.dao.EntrySource;
import app.data.dao.FeedDao;
import app.data.dao.SourceDao;
import app.data.dao.YoutubeSearchDao;
import app.data.dao.YoutubeTypeDao;
import app.data.dao.YoutubeVideoDao;
import app.main.AppExecutors;
import app.sync.SeedCallback;

/**
 * The app's Room database: feeds, categories, entries and their full-text index, article search
 * results and the YouTube tables. AppDatabase_Impl is its generated implementation.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "feed_reader.db";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AppDatabase instance;

    /** Set once the default feeds have been stored on the first run. */
    public final MediatorLiveData<Boolean> defaultFeedsAdded = new MediatorLiveData<>();

    public abstract FeedDao feedDao();

    public abstract EntrySource getCategoryDao();

    public abstract YoutubeTypeDao youtubeTypeDao();

    public abstract SourceDao entryDao();

    public abstract EntrySearchDao appDAO();

    public abstract YoutubeVideoDao getYoutubeVideoDao();

    public abstract YoutubeSearchDao getYoutubeSearch();

    public static AppDatabase getInstance(Context context, AppExecutors executors) {
        // The unlocked check lets later calls skip the lock. The second check inside the lock
        // stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    instance = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                            .addCallback(new SeedCallback(executors, appContext))
                            .build();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys = FALSE");
        beginTransaction();
        try {
            for (String table : new String[]{"entries", "entry_search", "feed", "category",
                    "youtube_video", "youtube_type", "youtube_search"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Restored in finally, so foreign keys are enforced again even when a delete fails.
            db.execSQL("PRAGMA foreign_keys = TRUE");
        }
    }
}
