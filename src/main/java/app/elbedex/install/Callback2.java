/*
 * Single-method callback used to signal that something has changed.
 */
package app.elbedex.install;

public interface Callback2 {
    void notifyChanged();
}
