/*
 * Returns a new, empty WindowInsets.Builder on every call.
 */
package app.view;

import android.view.WindowInsets;

public final class WindowInsetsFactory {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
