/*
 * Sends SDK work to one shared cached thread pool. The pool starts threads as needed and reuses
 * idle ones, so tasks run in parallel with no fixed limit.
 */
package sdk.core.util;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's work off the main thread.
 */
public class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void execute(AsyncTask<Object, Object, Object> task) {
        // An AsyncTask run this way uses the same pool instead of AsyncTask's serial default, so
        // such tasks also run side by side.
        task.executeOnExecutor(POOL);
    }
}
