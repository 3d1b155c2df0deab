/*
 * Starts AsyncTasks by posting the start through ThreadUtil.post. On API 11 and later, tasks run
 * on AsyncTask.THREAD_POOL_EXECUTOR; older versions call plain execute().
 */
package com.sdk.imp.web;

import android.os.AsyncTask;
import android.os.Build;

import sdk.core.util.ThreadUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    private static Executor executor;
    
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } else {
            executor = Executors.newSingleThreadExecutor();
        }
    }
    
    public static <P> void execute(final AsyncTask<P, ?, ?> task, final P... params) {
        // A null task throws NullPointerException right away, on the caller's thread, before
        // anything is posted.
        Preconditions.checkNotNull(task, "Unable to execute null AsyncTask.");
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // executeOnExecutor runs the task on the shared pool instead of the default
                    // serial executor.
                    task.executeOnExecutor(executor, params);
                } else {
                    task.execute(params);
                }
            }
        });
    }

}
