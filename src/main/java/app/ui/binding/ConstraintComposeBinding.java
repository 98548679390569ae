/*
 * Keeps a ConstraintLayout root and the ComposeView placed in it, both passed in by the caller,
 * since this class neither inflates nor searches views; getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintComposeBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ComposeView composeHost;

    public ConstraintComposeBinding(ConstraintLayout constraintLayout, ComposeView composeView) {
        this.root = constraintLayout;
        this.composeHost = composeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
