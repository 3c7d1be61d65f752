/*
 * Holds two executors: a single thread, so disk tasks run one at a time in submission order, and a
 * fixed pool running up to three network tasks at once.
 */
package app.main;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    public final Executor diskExecutor;
    public final Executor networkExecutor;

    public AppExecutors() {
        ExecutorService diskService = Executors.newSingleThreadExecutor();
        ExecutorService networkService = Executors.newFixedThreadPool(3);
        this.diskExecutor = diskService;
        this.networkExecutor = networkService;
    }
}
