/*
 * View binding that pairs a ConstraintLayout root with a ComposeView. getRoot returns the layout,
 * and the composeView field gives direct access to the Compose host.
 */
package app.ui8;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ComposeViewBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ComposeView composeView;

    public ComposeViewBinding(ConstraintLayout rootView, ComposeView composeView) {
        this.root = rootView;
        this.composeView = composeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
