package feed.reader.app;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.smszamapenzikiswahili.naenglish.R;
import com.squareup.picasso.Picasso;

import app.ads.HttpClientHolder;
import app.main.AdUnitIds;
import app.main.AdsInitializer;
import app.main.AppExecutors;
import app.main.RefreshTask;
import app.sync.AppComponent;
import feed.reader.app.db.AppDatabase;

/**
 * The application: opens the database and holds the one repository that the screens, view models
 * and workers share.
 */
public class MyApplication extends Application implements Configuration.Provider {
    private AppComponent appComponent;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate() {
        super.onCreate();
        // Stored before any screen listens, so that showing the settings writes no default.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        FirebaseApp.initializeApp(this);
        // Set before the refresh task and any worker can reach the HTTP client.
        HttpClientHolder.instance = new HttpClientHolder();
        try {
            // Picasso's own start-up provider is declared in its manifest, which is not merged.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // this process already has its Picasso
        }
        AppExecutors executors = new AppExecutors();
        // One database and one repository per process; workers and screens get this instance
        // through getAppComponent.
        appComponent = new AppComponent(AppDatabase.getInstance(this, executors));
        // Runs on the disk executor, off the main thread, once the repository exists.
        executors.diskExecutor.execute(new RefreshTask(this, appComponent));
        AdUnitIds.initRemoteConfig(this);
        AdsInitializer.initialize(this);
    }

    /** WorkManager starts on demand with this configuration, as no library manifest is merged. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
