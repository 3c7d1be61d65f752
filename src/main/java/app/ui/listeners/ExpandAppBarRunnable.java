/*
 * Task that expands the main activity's app bar with animation, skipping a null bar and printing
 * any exception instead of letting it escape the task.
 */
package app.ui.listeners;

import feed.reader.app.ui.activities.MainActivity;

public final class ExpandAppBarRunnable implements Runnable {
    public final MainActivity activity;
    public ExpandAppBarRunnable(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        try {
            if (activity.appBarLayout != null) {
                activity.appBarLayout.setExpanded(true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
