/*
 * One cached thread pool serves all background work, and a main-looper Handler, made lazily,
 * brings results back.
 */
package app.base.util.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's worker threads, and the way back to the main thread.
 */
public final class ThreadPools {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    private ThreadPools() {
    }

    public static Executor executor() {
        return EXECUTOR;
    }

    /**
     * Synchronized so that concurrent first callers create only one Handler.
     */
    public static synchronized void postToMain(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
