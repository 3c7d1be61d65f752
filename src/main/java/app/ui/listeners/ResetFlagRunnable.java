/*
 * Task whose only effect is setting the main activity's skipRefresh flag back to false when it is
 * run.
 */
package app.ui.listeners;

import feed.reader.app.ui.activities.MainActivity;

public final class ResetFlagRunnable implements Runnable {
    public final MainActivity activity;
    public ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        activity.skipRefresh = false;
    }
}
