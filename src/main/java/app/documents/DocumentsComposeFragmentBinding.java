/*
 * Inflates the documents Compose layout and keeps its constraint-layout root together with the
 * Compose view looked up by id. Creation goes through inflate, which fails at once when that view
 * is absent, and getRoot then hands back the root for the caller to attach.
 */
package app.documents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.mysosh.R;

public final class DocumentsComposeFragmentBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ComposeView documentsView;

    public DocumentsComposeFragmentBinding(ConstraintLayout rootView, ComposeView documentsView) {
        this.rootView = rootView;
        this.documentsView = documentsView;
    }

    @Override
    public final View getRoot() {
        return (View)this.rootView;
    }

    public static final DocumentsComposeFragmentBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned root itself.
        final View inflate = layoutInflater.inflate(R.layout.documents_compose_fragment, (ViewGroup)parent, false);
        final ComposeView documentsCV = (ComposeView)androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.documentsCV);
        // A layout without the documentsCV id fails here, naming the resource in the message,
        // instead of failing later on a null field.
        if (documentsCV == null) {
            final String resourceName = inflate.getResources().getResourceName(R.id.documentsCV);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
        // ClassCastException.
        return new DocumentsComposeFragmentBinding((ConstraintLayout)inflate, documentsCV);
    }
}
