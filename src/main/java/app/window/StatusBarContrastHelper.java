/*
 * Turns off system-enforced contrast for the status bar of the given window.
 */
package app.window;

import android.view.Window;

public final class StatusBarContrastHelper {

    public static void disableStatusBarContrast(@androidx.annotation.NonNull Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
