/*
 * Process-wide singleton that posts runnables to the Android main thread, creating its main-looper
 * handler lazily on the first post.
 */
package app.mainthread;

import android.os.Looper;

public final class MainThreadPoster extends TaskExecutor {
    public static volatile MainThreadPoster instance;
    public static final PosterLock LOCK = new PosterLock();
    public final MainHandlerHolder handlerHolder = new MainHandlerHolder();

    public static MainThreadPoster getInstance() {
        // Double-checked locking: once the volatile field is set, callers skip the lock.
        if (instance == null) {
            synchronized (MainThreadPoster.class) {
                if (instance == null) {
                    instance = new MainThreadPoster();
                }
            }
        }
        return instance;
    }

    public final void post(Runnable runnable) {
        MainHandlerHolder handlerHolder = this.handlerHolder;
        // The handler is created once under the holder's lock and then reused for every later
        // post.
        if (handlerHolder.handler == null) {
            synchronized(handlerHolder.lock) {
                if (handlerHolder.handler == null) {
                    handlerHolder.handler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        handlerHolder.handler.post(runnable);
    }
}
