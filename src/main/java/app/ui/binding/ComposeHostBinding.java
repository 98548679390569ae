/*
 * Holds a ComposeView and its FrameLayout root as given to the constructor, frame first. getRoot
 * hands back the frame, and no view lookup happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeHostBinding implements androidx.viewbinding.ViewBinding {
    public final ComposeView composeHost;
    public final FrameLayout root;

    public ComposeHostBinding(FrameLayout frameLayout, ComposeView composeView) {
        this.root = frameLayout;
        this.composeHost = composeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
