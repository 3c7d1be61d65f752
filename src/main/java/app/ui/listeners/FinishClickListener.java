/*
 * Dialog button handler that finishes the activity it holds, whichever button or item index is
 * passed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import feed.reader.app.ui.activities.BaseActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
