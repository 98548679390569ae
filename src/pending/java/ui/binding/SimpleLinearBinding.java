package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds only the root LinearLayout, which getRoot returns unchanged.
 */
public final class SimpleLinearBinding implements e7.a_2 {
    public final LinearLayout root;

    public SimpleLinearBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
