/*
 * Callbacks handed to BaseObservable.subscribeActual: a subscription handle, one success value, an
 * error or completion.
 */
package app.rx;

import app.disposables.Disposable;

public interface SingleObserver<T> {
    public void onSubscribe(Disposable disposable);

    public void onSuccess(T value);

    public void onError(Throwable error);

    public void onComplete();
}
