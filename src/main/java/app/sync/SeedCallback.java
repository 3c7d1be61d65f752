package app.sync;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.main.AppExecutors;

/**
 * Populates initial default feeds upon database creation
 */
public final class SeedCallback extends RoomDatabase.Callback {

  public final AppExecutors executors;
  public final Context context;

  public SeedCallback(AppExecutors executors, Context context) {
    this.executors = executors;
    this.context = context;
  }

  /**
   * Returns at once. Loading runs on diskExecutor and gets the database through
   * AppDatabase.getInstance, not db.
   */
  @Override public void onCreate(SupportSQLiteDatabase db) {
    // Insert default feeds in background thread
    executors.diskExecutor.execute(new DefaultFeedsLoader(context, executors));
  }
}
