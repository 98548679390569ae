/*
 * Holds a FrameLayout root and a ComposeView as passed to the constructor, without checks; getRoot
 * hands back the FrameLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

// Third separate view-binding ComposeView wrapper.
public final class ComposeFrameThirdBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeView;

    public ComposeFrameThirdBinding(FrameLayout rootView, ComposeView composeView) {
        this.root = rootView;
        this.composeView = composeView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
