/*
 * Declares paired calls to attach and detach listeners of PictureInPictureModeState, which holds
 * whether picture-in-picture is active; parameters are marked non-null.
 */
package app.window2;

import app.listener.Listener;

import org.jetbrains.annotations.NotNull;

public interface PictureInPictureModeListenerOwner {
    void addOnPictureInPictureModeChangedListener(@NotNull Listener<PictureInPictureModeState> listener);

    void removeOnPictureInPictureModeChangedListener(@NotNull Listener<PictureInPictureModeState> listener);
}
