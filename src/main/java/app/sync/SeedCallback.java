package app.sync;

import android.content.Context;

import app.main.AppExecutors;

import f.y.h_2;

/**
 * Populates initial default feeds upon database creation
 */
public final class SeedCallback extends h_2.b {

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
  @Override public void a(f.a0.a.b db) {
    // Insert default feeds in background thread
    app.diskExecutor.execute(new DefaultFeedsLoader(context, app));
  }
}
