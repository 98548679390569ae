package async;

import android.os.Handler;
import android.os.Looper;

/**
 * A database read or write run on the {@link TaskExecutor}; its result is handed to dataCallback on
 * that thread, then to the callback and postCallback, when there are, on the main thread.
 */
public final class AsyncRequest<T> {

    /** Produces the result, on the executor's thread. */
    public interface DataLoader<T> {
        T load();
    }

    /** Receives the result. */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /** A step run on the calling thread, giving its result back. */
    public interface Operation {
        Object perform();
    }

    public final DataLoader<T> loader;
    public ResultCallback<T> callback;
    /** Gets the result on the executor's thread, before backgroundTask and the callbacks. */
    public ResultCallback<T> dataCallback;
    /** Runs on the executor's thread after the loader and dataCallback. */
    public Runnable backgroundTask;
    /** Gets the result on the main thread after callback. */
    public ResultCallback<T> postCallback;

    public AsyncRequest(final DataLoader<T> loader) {
        this.loader = loader;
    }

    public final void execute() {
        TaskExecutor.execute(() -> {
            final T result = loader.load();
            if (dataCallback != null) {
                dataCallback.onResult(result);
            }
            if (backgroundTask != null) {
                backgroundTask.run();
            }
            final ResultCallback<T> callback = this.callback;
            final ResultCallback<T> postCallback = this.postCallback;
            if (callback != null || postCallback != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    if (postCallback != null) {
                        postCallback.onResult(result);
                    }
                });
            }
        });
    }
}
