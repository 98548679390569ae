/*
 * Wraps a NestedScrollView root with a Button and a TextView, all supplied by the caller. getRoot
 * returns the scroll view, which is stored in scrollRoot rather than in a field named root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ScrollLabelBinding implements androidx.viewbinding.ViewBinding {
    public final NestedScrollView scrollRoot;
    public final Button button;
    public final TextView label;

    public ScrollLabelBinding(NestedScrollView nestedScrollView, Button button, TextView textView) {
        this.scrollRoot = nestedScrollView;
        this.button = button;
        this.label = textView;
    }

    @Override
    public final View getRoot() {
        return this.scrollRoot;
    }
}
