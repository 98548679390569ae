/*
 * Wraps a LinearLayout as a view binding; root is stored unchanged and returned by getRoot.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class SimpleLinearBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public SimpleLinearBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
