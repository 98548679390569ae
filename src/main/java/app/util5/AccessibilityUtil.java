package app.util5;

import android.view.View;

public final class AccessibilityUtil {
    /**
     * Makes a view focusable by TalkBack and other screen readers.
     */
    public static void setFocusableForScreenReader(View view) {
        // This does not make the view keyboard-focusable; it only marks it for screen readers.
        view.setScreenReaderFocusable(true);
    }
}
