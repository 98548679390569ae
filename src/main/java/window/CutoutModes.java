package window;

import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

public final class CutoutModes {
    @NotNull
    public static final CutoutModes instance = new CutoutModes();

    /**
     * Mutates params in place, setting the cutout mode to the value 3.
     */
    public final void applyShortEdges(@NotNull WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = 3;
    }
}
