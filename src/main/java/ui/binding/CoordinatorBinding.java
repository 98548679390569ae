/*
 * Holds a CoordinatorLayout root, a button, an icon and a ToolbarBinding; inflate builds all of
 * them from one layout, and the constructor stores them unchecked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.binding2.ToolbarBinding;
import com.orange.mysosh.R;

// Coordinator root with a button, an image and an included block.
public final class CoordinatorBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final Button confirmButton;
    public final ImageView icon;
    public final ToolbarBinding footer;

    public CoordinatorBinding(CoordinatorLayout root, Button confirmButton, ImageView icon, ToolbarBinding footer) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The secure sign-in "disconnected" feedback window: its floating toolbar, icon and main action. */
    public static CoordinatorBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, LayoutInflater returns the layout's own root, which is
        // why the CoordinatorLayout cast applies to it; the caller still has to add the view to a
        // tree.
        View root = inflater.inflate(R.layout.account_secure_authent_disconnected_feedback, null, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar_actionbar);
        // The one toolbar view fills both ToolbarBinding arguments.
        return new CoordinatorBinding((CoordinatorLayout) root, root.findViewById(R.id.bt_main_action),
                root.findViewById(R.id.account_secure_authent_disconnected_iv_icon), new ToolbarBinding(toolbar, toolbar));
    }
}
