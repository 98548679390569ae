/*
 * Holds a ScrollView root and an ImageView given by the caller, with no lookup of its own; getRoot
 * returns the ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

public final class ScrollImageBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView icon;
    public final ScrollView root;

    public ScrollImageBinding(ScrollView scrollView, ImageView imageView) {
        this.root = scrollView;
        this.icon = imageView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
