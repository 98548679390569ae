/*
 * Keeps a FrameLayout root and a ComposeView as the constructor receives them, unchecked, and
 * returns the FrameLayout from getRoot, like the other ComposeView bindings.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

// Separate view-binding wrapper for a (different) ComposeView-hosting layout.
public final class ComposeFrameSecondBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeView;

    public ComposeFrameSecondBinding(FrameLayout rootView, ComposeView composeView) {
        this.root = rootView;
        this.composeView = composeView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
