package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

// View-binding wrapper for a layout hosting a ComposeView; getRoot() returns the FrameLayout.
public final class ComposeFrameBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeView;

    /**
     * Both views are stored as given; the ComposeView is reached only through its field.
     */
    public ComposeFrameBinding(FrameLayout rootView, ComposeView composeView) {
        this.root = rootView;
        this.composeView = composeView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
