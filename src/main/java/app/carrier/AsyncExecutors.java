/*
 * Wraps the shared AsyncTask thread pool in a holder whose executor field is fixed when the holder
 * is constructed.
 */
package app.carrier;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class AsyncExecutors {

    public static final class ExecutorHolder {

        public final Executor executor;

        public ExecutorHolder() {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        }
    }
}
