/*
 * Mutates the given layout params so the window may extend into display cutout areas on the
 * screen's short edges.
 */
package app.window;

import android.view.WindowManager;

public final class CutoutShortEdgesHelper {
    public static void setCutoutShortEdges(
            @androidx.annotation.NonNull WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
