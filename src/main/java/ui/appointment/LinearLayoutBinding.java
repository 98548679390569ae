/*
 * Wraps a LinearLayout as a view binding; root is stored as given and returned by getRoot.
 */
package ui.appointment;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public LinearLayoutBinding(LinearLayout root, LinearLayout layout) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return (View)this.root;
    }
}
