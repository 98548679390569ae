/*
 * SizeListener that ignores every size change; it is open so subclasses can override it.
 */
package window;

import org.jetbrains.annotations.NotNull;

public class EmptySizeListener implements SizeListener {
    @Override
    public void onSizeChanged(@NotNull DialogWindow layout, int w, int h) {
    }
}
