/*
 * Holds a ScrollView root with two buttons and two text views passed in by the caller; getRoot
 * returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

// View Binding (ScrollView with buttons)
public final class ScrollViewBinding implements ViewBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ScrollView scrollView;
    public final TextView titleView;
    public final TextView bodyView;

    /**
     * Both button parameters and both text parameters share a type, so swapped arguments still
     * compile; keep primary before secondary and title before body.
     */
    public ScrollViewBinding(ScrollView scrollView, Button primaryButton, Button secondaryButton, TextView titleView, TextView bodyView) {
        this.scrollView = scrollView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleView = titleView;
        this.bodyView = bodyView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return scrollView;
    }
}
