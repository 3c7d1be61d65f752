package app.sync;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.main.AppExecutors;

/**
 * Populates initial default feeds upon database creation
 */
public final class SeedCallback extends RoomDatabase.Callback {

  public final AppExecutors app;
  public final Context context;

  public SeedCallback(AppExecutors app, Context context) {
    this.app = app;
    this.context = context;
  }

  /**
   * Returns at once. Loading runs on diskExecutor and gets the database through
   * AppDatabase.getInstance, not db.
   */
  @Override public void onCreate(SupportSQLiteDatabase db) {
    // Insert default feeds in background thread
    app.diskExecutor.execute(new DefaultFeedsLoader(context, app));
  }
}
