package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.orange.ob1.ui.Ob1RadioButtonList;

import app.binding2.LinkConfirmButtonsBinding;

// Root LinearLayout with an included block and two radio button lists.
public final class RadioListBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final Ob1RadioButtonList firstList;
    public final Ob1RadioButtonList secondList;
    public final LinkConfirmButtonsBinding section;

    /**
     * The section comes second in the parameters but is stored last; both lists share a type, so
     * their order matters.
     */
    public RadioListBinding(LinearLayout root, LinkConfirmButtonsBinding section, Ob1RadioButtonList firstList, Ob1RadioButtonList secondList) {
        this.root = root;
        this.firstList = firstList;
        this.secondList = secondList;
        this.section = section;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
