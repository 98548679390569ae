/*
 * Callback given a dialog window together with a width and height.
 */
package window;

import org.jetbrains.annotations.NotNull;

public interface SizeListener {
    void onSizeChanged(@NotNull DialogWindow layout, int w, int h);
}
