/*
 * Lazily creates one Handler bound to the main looper and uses it to run tasks on the main thread.
 * post always queues the task; postToMainThread runs it inline when the caller is already on the
 * main thread.
 */
package sdk.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers of the SDK.
 */
public class ThreadUtil {
    private static Handler mainHandler;

    /**
     * synchronized so that concurrent first calls from worker threads build only one Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null here, which never equals the main looper, so it
        // counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Always queues the task on the main thread, even when called there.
     */
    public static void post(Runnable task) {
        getMainHandler().post(task);
    }

    /**
     * Runs the task at once when called on the main thread, else queues it there.
     */
    public static void postToMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            post(task);
        }
    }
}
