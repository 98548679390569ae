package ui.appointment;

import android.view.View;

import com.evdedex.lpdatepicker.ui.CustomTextView;

/** Single-view binding holder; root IS the view. */
public final class TextViewBinding implements androidx.viewbinding.ViewBinding {
    public final CustomTextView root;
    public final CustomTextView dayOfMonthText;

    /**
     * The root, and the same view under its layout id (dayOfMonthText).
     */
    public TextViewBinding(CustomTextView root, CustomTextView view) {
        this.root = root;
        this.dayOfMonthText = view;
    }

    @Override
    public View getRoot() {
        // The cast only widens and cannot fail.
        return (View)this.root;
    }
}
