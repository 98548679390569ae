/*
 * Pairs a FrameLayout root with the ComposeView it hosts. Nothing is inflated or looked up here,
 * so the caller supplies both views, and getRoot returns the FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeFrameBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeHost;

    public ComposeFrameBinding(FrameLayout frameLayout, ComposeView composeView) {
        this.root = frameLayout;
        this.composeHost = composeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
