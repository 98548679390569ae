package window;

import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

public final class CutoutModes {
    @NotNull
    public static final CutoutModes instance = new CutoutModes();

    /**
     * Mutates params in place, setting the cutout mode to short edges.
     */
    public final void applyShortEdges(@NotNull WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
