/*
 * On a click of any dialog button, since which is not read, starts a new thread that runs
 * ExportRunnable with the held database component and query, keeping that work off the UI thread.
 */
package app.ui.pager;

import androidx.sqlite.db.SimpleSQLiteQuery;
import android.content.DialogInterface;

import app.sync.AppComponent;

public final class ExportConfirmListener implements DialogInterface.OnClickListener {

    public final AppComponent database;
    public final SimpleSQLiteQuery query;

    public ExportConfirmListener(AppComponent database, SimpleSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new ExportRunnable(this.database, this.query)).start();
    }
}
