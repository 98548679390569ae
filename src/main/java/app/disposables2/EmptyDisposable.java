package app.disposables2;

import app.disposables.Disposable;

/**
 * The disposable handed out when nothing was scheduled: disposing it does nothing.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
