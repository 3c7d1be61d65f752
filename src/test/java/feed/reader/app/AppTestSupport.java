package feed.reader.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.common.MoPub;

import app.sync.AppComponent;
import feed.reader.app.db.AppDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;

/** Runs the app as Robolectric starts it, with the database work off the main thread. */
public abstract class AppTestSupport {
    /**
     * A single thread, so database work from a test runs one call at a time, in the order it was
     * submitted.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    protected AppComponent repository() {
        return app().getAppComponent();
    }

    /** Runs database work on a worker thread, as the app does, and returns its result. */
    protected <T> T onDisk(Callable<T> work) throws Exception {
        // get() blocks until the work ends. A failure inside the work is rethrown, wrapped in
        // ExecutionException.
        return disk.submit(work).get();
    }

    /**
     * Overload for work that returns nothing.
     */
    protected void onDisk(ThrowingRunnable work) throws Exception {
        onDisk(() -> {
            work.run();
            return null;
        });
    }

    /** Waits until WorkManager has finished the work with this id, and returns how it ended. */
    protected WorkInfo awaitWork(UUID id) throws Exception {
        WorkManager workManager = WorkManager.getInstance(app());
        // Polls the state until it is finished, whether it succeeded, failed or was cancelled.
        waitFor(() -> workManager.getWorkInfoById(id).get().getState().isFinished());
        return workManager.getWorkInfoById(id).get();
    }

    /** Waits until every work with this tag has finished. */
    protected void awaitTag(String tag) throws Exception {
        WorkManager workManager = WorkManager.getInstance(app());
        waitFor(() -> {
            List<WorkInfo> infos = workManager.getWorkInfosByTag(tag).get();
            for (WorkInfo info : infos) {
                if (!info.getState().isFinished()) {
                    return false;
                }
            }
            // An empty list counts as not finished, so a tag whose work is not yet enqueued does
            // not pass at once.
            return !infos.isEmpty();
        });
    }

    /** Waits until the first-run seeding has stored the default feeds. */
    protected void awaitSeeded() throws Exception {
        waitFor(() -> Boolean.TRUE.equals(repository().database.defaultFeedsAdded.getValue()));
    }

    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits 20 seconds at most. Each round runs 50 ms of main-looper time, then sleeps 20 ms
        // of real time so the worker threads can move on.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs tasks posted to the paused main looper, for example LiveData updates that the
            // condition waits on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() throws Exception {
        disk.shutdown();
        closeDatabase();
    }

    /** Makes the remote settings "fetch" these values, as a new remote configuration would give them. */
    protected void fetchRemoteConfig(String json) throws Exception {
        // The file is written before the fetch so that the fetch activates these values.
        Files.write(new File(app().getFilesDir(), FirebaseRemoteConfig.FETCHED_FILE).toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Awaited on the disk thread, because Tasks.await refuses to block the main thread.
        onDisk(() -> Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate()));
    }

    /** Closes the database and forgets WorkManager, the view model factory and the ad consent, so that the next test's application opens its own. */
    protected void closeDatabase() throws Exception {
        // Static singletons are reset by reflection. Each field name must match the private field,
        // or getDeclaredField throws NoSuchFieldException.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        // Cleared even when it was null, so the next getInstance opens a fresh database.
        instance.set(null, null);
        // Both WorkManager statics are cleared, so the next application initialises WorkManager
        // again.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field workManager = WorkManagerImpl.class.getDeclaredField(name);
            workManager.setAccessible(true);
            workManager.set(null, null);
        }
        // The cached factory holds the old application, so it is dropped too.
        Field viewModelFactory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        viewModelFactory.setAccessible(true);
        viewModelFactory.set(null, null);
        // The ad consent manager is static as well and is reset the same way.
        Field consent = MoPub.class.getDeclaredField("personalInfoManager");
        consent.setAccessible(true);
        consent.set(null, null);
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }
}
