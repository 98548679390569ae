/*
 * Pairs a FrameLayout root with its ComposeView; both are kept exactly as passed, with no lookup
 * or null check, and getRoot returns the FrameLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

// View-binding wrapper for another layout hosting a ComposeView.
public final class ComposeFrameAltBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeView;

    public ComposeFrameAltBinding(FrameLayout root, ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
