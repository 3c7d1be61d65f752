/*
 * Wraps one SimpleSQLiteQuery and an AppComponent so that the query can be handed to a thread or
 * executor. run passes the query to runQuery and prints any exception instead of throwing it.
 */
package app.ui.pager;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.sync.AppComponent;

/**
 * Runs an update query through the repository, off the UI thread.
 */
public final class ExportRunnable implements Runnable {

    public final AppComponent database;
    public final SimpleSQLiteQuery query;

    public ExportRunnable(AppComponent database, SimpleSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            database.runQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
