package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

// View Binding (FrameLayout with ComposeView)
public final class ComposeBinding implements ViewBinding {
    public final ComposeView composeView;
    public final FrameLayout container;

    /**
     * Both views are stored unchecked; the container is the root.
     */
    public ComposeBinding(FrameLayout container, ComposeView composeView) {
        this.container = container;
        this.composeView = composeView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // The FrameLayout is returned as the root, not the ComposeView.
        return container;
    }
}
