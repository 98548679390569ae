package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1CapsuleTextView;
import com.orange.ob1.ui.Ob1LinkButton;

// View Binding (NestedScrollView with RecyclerView)
public final class NestedScrollBinding implements ViewBinding {
    public final TextView footerView;
    public final Ob1CapsuleTextView capsuleText;
    public final Ob1LinkButton linkButton;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The arguments are in a different order from the fields: scroll view, link button, capsule
     * text, title, list, subtitle, footer. The three TextViews can be swapped without a compile
     * error.
     */
    public NestedScrollBinding(NestedScrollView scrollView, Ob1LinkButton linkButton, Ob1CapsuleTextView capsuleText, TextView titleView, RecyclerView recyclerView, TextView subtitleView, TextView footerView) {
        this.scrollView = scrollView;
        this.linkButton = linkButton;
        this.capsuleText = capsuleText;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // The root is the NestedScrollView, not the RecyclerView.
        return scrollView;
    }
}
