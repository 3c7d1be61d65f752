/*
 * Shows a confirmation dialog on the fragment's activity, using the given title and a question
 * built from the mark-all-as-read action label. run calls getString and getResources, which throw
 * an IllegalStateException if the fragment is not attached, so it should only run while the
 * fragment is attached.
 */
package app.ui.pager;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.appcompat.app.AlertDialog;

import com.smszamapenzikiswahili.naenglish.R;

import app.sync.AppComponent;

/**
 * Asks for confirmation before marking all as read. Only OK hands database and query to the
 * listener; Cancel does nothing.
 */
public final class MarkAllReadRunnable2 implements Runnable {
    public final EntryListFragment fragment;
    public final String title;
    public final AppComponent database;
    public final SimpleSQLiteQuery query;

    public MarkAllReadRunnable2(EntryListFragment fragment,
                                       String title, AppComponent database,
                                       SimpleSQLiteQuery query) {
        this.fragment = fragment;
        this.title = title;
        this.database = database;
        this.query = query;
    }

    @Override
    public final void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(title);
        Object[] args = new Object[]{fragment.getString(R.string.action_mark_all_as_read)};
        // The action label fills the placeholder in the question string.
        String message = fragment.getResources().getString(R.string.message_mark_all_as_read_question, args);
        builder.setMessage(message);
        // The positive button's ExportConfirmListener holds the same database and query objects
        // that were passed to the constructor.
        builder.setPositiveButton(R.string.ok, new ExportConfirmListener(database, query));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
