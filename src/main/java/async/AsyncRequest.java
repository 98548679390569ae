package async;

import android.os.Handler;
import android.os.Looper;

/**
 * A database read or write run on the {@link TaskExecutor}; its result is handed to the callback,
 * when there is one, on the main thread.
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

    public AsyncRequest(final DataLoader<T> loader) {
        this.loader = loader;
    }

    public final void execute() {
        TaskExecutor.execute(() -> {
            final T result = loader.load();
            final ResultCallback<T> callback = this.callback;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }
        });
    }
}
