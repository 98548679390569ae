/*
 * Atomic reference to one disposable, whose dispose hands this reference to
 * DisposableHelper.dispose.
 */
package app.disposables2;

import java.util.concurrent.atomic.AtomicReference;

import app.disposables.Disposable;

public final class ReferenceDisposable extends AtomicReference<Disposable> implements Disposable {

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
