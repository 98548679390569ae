/*
 * Inflates a layout whose root is a FrameLayout holding one ComposeView and keeps both views;
 * inflate builds the binding, and getRoot hands the frame back to whoever attaches it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;

// View Binding (FrameLayout with ComposeView)
public final class ComposeBinding implements ViewBinding {
    public final ComposeView composeView;
    public final FrameLayout container;

    public ComposeBinding(FrameLayout container, ComposeView composeView) {
        this.container = container;
        this.composeView = composeView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return container;
    }

    /** Inflates o2_lanmezo_fragment (the offer screen's frame). */
    public static ComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the call returns the new root rather than the
        // parent; it is then added by hand, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.o2_lanmezo_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ComposeView composeView = ViewBindings.findChildViewById(root, R.id.composeView);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.composeView));
        }
        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new ComposeBinding((FrameLayout) root, composeView);
    }
}
