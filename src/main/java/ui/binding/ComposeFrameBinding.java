package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import com.orange.mysosh.R;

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

    /** Binds a layout whose root is a FrameLayout holding the ComposeView R.id.composeView. */
    public static ComposeFrameBinding bind(View rootView) {
        ComposeView composeView = rootView.findViewById(R.id.composeView);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: composeView");
        }
        return new ComposeFrameBinding((FrameLayout) rootView, composeView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
