/*
 * Tears down a dialog window view in a fixed order. It disposes the composition, calls s1_2.b with
 * the view and null, then removes the view from its window manager immediately.
 */
package window;

import androidx.compose.runtime.w0_2;
import androidx.lifecycle.s1_2;

public final class ViewDisposer implements w0_2 {
    public final DialogWindow view;

    public ViewDisposer(DialogWindow view) {
        this.view = view;
    }

    @Override // androidx.compose.runtime.w0_2
    public final void dispose() {
        this.view.disposeComposition();
        s1_2.b(this.view, null);
        this.view.windowManager.removeViewImmediate(this.view);
    }
}
