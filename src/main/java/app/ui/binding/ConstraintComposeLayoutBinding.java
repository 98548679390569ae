/*
 * Same shape as ConstraintComposeBinding: a ConstraintLayout root and a ComposeView are stored as
 * given, with getRoot returning the layout. The caller is responsible for finding both views.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintComposeLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ComposeView composeHost;

    public ConstraintComposeLayoutBinding(ConstraintLayout constraintLayout, ComposeView composeView) {
        this.root = constraintLayout;
        this.composeHost = composeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
