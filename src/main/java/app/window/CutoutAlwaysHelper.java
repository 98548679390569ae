/*
 * Mutates the given layout params so the window may always extend into display cutout areas on all
 * edges.
 */
package app.window;

import android.view.WindowManager;

public final class CutoutAlwaysHelper {
    public static void setCutoutAlways(
            @androidx.annotation.NonNull WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
