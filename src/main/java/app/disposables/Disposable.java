/*
 * Single-method contract for objects whose held resources are released by calling dispose.
 */
package app.disposables;

public interface Disposable {
    void dispose();
}
