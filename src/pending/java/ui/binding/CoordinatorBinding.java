package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.binding2.ToolbarBinding;

// Coordinator root with a button, an image and an included block.
public final class CoordinatorBinding implements e7.a_2 {
    public final CoordinatorLayout root;
    public final Button confirmButton;
    public final ImageView icon;
    /**
     * An included binding, not a view; its own views are reached through it.
     */
    public final ToolbarBinding footer;

    public CoordinatorBinding(CoordinatorLayout root, Button confirmButton, ImageView icon, ToolbarBinding footer) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        // Returns the CoordinatorLayout that holds the button, the icon and the footer views.
        return root;
    }
}
