/*
 * Holds a NestedScrollView root and six other views, among them a RecyclerView and a capsule text
 * view; all are handed in through the constructor, which does no lookups or null checks, and
 * getRoot returns the scroll view.
 */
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
    public final Ob1LinkButton btnLegalNotice;
    public final Ob1CapsuleTextView capsuleConsummedInfo;
    public final TextView expandableLegalNoticeMessage;
    public final RecyclerView rvDiscounts;
    public final NestedScrollView scrollView;
    public final TextView tvEditoHookDescription;
    public final TextView tvEditoSubTitle;

    /**
     * The views of o2_discount_rights_fragment after its root, in the order of their ids. The three
     * TextViews can be swapped without a compile error.
     */
    public NestedScrollBinding(NestedScrollView scrollView, Ob1LinkButton btnLegalNotice, Ob1CapsuleTextView capsuleConsummedInfo, TextView expandableLegalNoticeMessage, RecyclerView rvDiscounts, TextView tvEditoHookDescription, TextView tvEditoSubTitle) {
        this.scrollView = scrollView;
        this.btnLegalNotice = btnLegalNotice;
        this.capsuleConsummedInfo = capsuleConsummedInfo;
        this.expandableLegalNoticeMessage = expandableLegalNoticeMessage;
        this.rvDiscounts = rvDiscounts;
        this.tvEditoHookDescription = tvEditoHookDescription;
        this.tvEditoSubTitle = tvEditoSubTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Only the scroll view is returned as root; nothing here checks that the other six views
        // sit inside it, so callers must pass views from the same inflated layout.
        return scrollView;
    }
}
