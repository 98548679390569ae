/*
 * Declares paired calls to attach and detach listeners of MultiWindowModeState; both parameters
 * are marked non-null.
 */
package app.window2;

import app.listener.Listener;

import org.jetbrains.annotations.NotNull;

public interface MultiWindowModeListenerOwner {
    void addOnMultiWindowModeChangedListener(@NotNull Listener<MultiWindowModeState> listener);

    void removeOnMultiWindowModeChangedListener(@NotNull Listener<MultiWindowModeState> listener);
}
