package app.rx;

import androidx.annotation.NonNull;

import app.disposables.Disposable;

/**
 * Receives push-based notifications from a {@link BaseFlowable} it subscribed to.
 *
 * @param <T>
 *          the value type
 */
public interface Observer2<T> {
    /**
     * Provides the Observer with the {@link Disposable} of the subscription.
     *
     * @param d
     *          the Disposable of the connection
     */
    void onSubscribe(@NonNull Disposable d);

    /**
     * Provides the Observer with a new item.
     *
     * @param t
     *          the emitted item
     */
    void onNext(@NonNull T t);

    /**
     * Notifies the Observer of an error.
     *
     * @param e
     *          the exception encountered
     */
    void onError(@NonNull Throwable e);

    /**
     * Notifies the Observer that no more items will be sent.
     */
    void onComplete();
}
