/*
 * Holds a ScrollView root with a button, a ConstraintLayout container, an image and two text
 * views; getRoot returns the ScrollView.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

// ScrollView root with a button, a container, an image and two text views.
public final class ScrollFormBinding implements androidx.viewbinding.ViewBinding {
    public final ScrollView root;
    public final Button button;
    public final ConstraintLayout container;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Each argument is stored as given with no checks, so a null view stays null in its field and
     * fails only where it is first used.
     */
    public ScrollFormBinding(ScrollView root, Button button, ConstraintLayout container, ImageView iconView, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.button = button;
        this.container = container;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
