/*
 * Task that detaches the comment view from its container on the comments activity and then clears
 * the activity's comments.
 */
package app.ui.listeners;

import feed.reader.app.ui.activities.FbCommentsActivity;

public final class RemoveViewRunnable implements Runnable {
    public final FbCommentsActivity activity;

    public RemoveViewRunnable(FbCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.commentContainer.removeView(activity.commentView);
        activity.clearComments();
    }
}
