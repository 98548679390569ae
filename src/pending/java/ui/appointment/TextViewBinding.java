package ui.appointment;

import android.view.View;

import com.evdedex.lpappointmentscheduler.views.CustomTextView;

/** Single-view binding holder; root IS the view. */
public final class TextViewBinding implements androidx.viewbinding.ViewBinding {
    public final CustomTextView root;

    /**
     * Only the first argument is kept as the root.
     */
    public TextViewBinding(CustomTextView root, CustomTextView view) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        // The cast only widens and cannot fail.
        return (View)this.root;
    }
}
