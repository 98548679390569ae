/*
 * Inflates the equipment_internet_home_fragment layout and wraps its FrameLayout root together
 * with the ComposeView whose id is composeView. inflate builds the binding from that layout and
 * refuses to return one without the ComposeView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import com.orange.mysosh.R;

public final class EquipmentInternetHomeBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final ComposeView composeHost;

    public EquipmentInternetHomeBinding(FrameLayout frameLayout, ComposeView composeView) {
        this.root = frameLayout;
        this.composeHost = composeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static EquipmentInternetHomeBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // The parent only supplies layout parameters; with attachToParent false, the caller must
        // add the returned root to it.
        View inflate = layoutInflater.inflate(R.layout.equipment_internet_home_fragment, viewGroup, false);
        ComposeView findViewById;
        // A layout without composeView fails here with a NullPointerException naming the resource,
        // before any binding exists.
        if ((findViewById = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.composeView)) == null) {
            final String resourceName = inflate.getResources().getResourceName(R.id.composeView);
            final StringBuilder sb = new StringBuilder();
            sb.append("Missing required view with ID: ");
            sb.append(resourceName);
            throw new NullPointerException(sb.toString());
        }
        // The layout root must be a FrameLayout, or this cast throws.
        return new EquipmentInternetHomeBinding((FrameLayout) inflate, findViewById);
    }
}
