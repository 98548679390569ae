/*
 * Stores a FrameLayout root and a ComposeView exactly as passed, with no inflation or lookup.
 * getRoot returns the FrameLayout, so callers attach that view rather than the ComposeView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

public final class FrameComposeBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeHost;

    public FrameComposeBinding(FrameLayout frameLayout, ComposeView composeView) {
        this.root = frameLayout;
        this.composeHost = composeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
