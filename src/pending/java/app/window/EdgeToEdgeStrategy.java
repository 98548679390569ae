package app.window;

import android.view.View;
import android.view.Window;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations get both the old and the current bounds, so they can compare them. The booleans
 * say whether status bar and navigation bar content should be dark.
 */
public interface EdgeToEdgeStrategy {
    /**
     * Updates the target window for edge-to-edge, given a previous bounds and new bounds.
     */
    void applyEdgeToEdge(@NotNull Bounds oldTargetBounds,
                         @NotNull Bounds currentTargetBounds,
                         @NotNull Window window,
                         @NotNull View view,
                         boolean statusBarContentDark,
                         boolean navigationBarContentDark);

    /**
     * Resets the window for edge-to-edge.
     *
     * @param window The window.
     */
    void resetWindow(@NotNull final Window window);

}
