/*
 * Holds a constraint-layout root and the Compose view inside it, built from views the caller has
 * already found, and returns that root whenever the binding's root view is asked for.
 */
package app.documents;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DocumentsComposeBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ComposeView documentsView;

    public DocumentsComposeBinding(ConstraintLayout rootView, ComposeView documentsView) {
        this.rootView = rootView;
        this.documentsView = documentsView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
