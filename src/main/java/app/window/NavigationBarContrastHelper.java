/*
 * Asks the system to enforce contrast behind navigation bar content for the given window.
 */
package app.window;

import android.view.Window;

public final class NavigationBarContrastHelper {

    public static void enableNavigationBarContrast(@androidx.annotation.NonNull Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
