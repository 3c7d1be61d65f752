package feed.reader.app;

import android.app.Application;

import app.main.AppExecutors;
import app.main.RefreshTask;
import app.sync.AppComponent;
import feed.reader.app.db.AppDatabase;

/**
 * The application: opens the database and holds the one repository that the screens, view models
 * and workers share.
 */
public class MyApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppExecutors executors = new AppExecutors();
        appComponent = new AppComponent(AppDatabase.getInstance(this, executors));
        executors.diskExecutor.execute(new RefreshTask(this, appComponent));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
