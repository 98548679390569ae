/*
 * Contract for a holder of disposables, with methods to add, remove or delete a member.
 */
package app.disposables2;

import app.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable component);

    boolean remove(Disposable component);

    boolean delete(Disposable component);
}
