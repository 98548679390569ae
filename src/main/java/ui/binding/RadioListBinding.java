/*
 * Binds a layout holding an included button block and two radio button lists, failing fast when
 * any of them is absent. inflate inflates the layout, optionally attaches it, then defers to bind.
 * bind checks the three children one by one and builds the binding only if all are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.orange.mysosh.R;

import com.orange.ob1.ui.Ob1RadioButtonList;

import app.binding2.LinkConfirmButtonsBinding;

// Root LinearLayout with an included block and two radio button lists.
public final class RadioListBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final Ob1RadioButtonList firstList;
    public final Ob1RadioButtonList secondList;
    public final LinkConfirmButtonsBinding section;

    /**
     * Parameter order differs from field order: section comes second here.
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

    public static RadioListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root, so bind searches and casts that
        // view; attaching is done separately by addView.
        View view = inflater.inflate(R.layout.fragment_account_edit_address, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RadioListBinding bind(View view) {
        // id always names the view currently sought, so the exception reports the first one
        // missing.
        int id = R.id.section;
        View section = ViewBindings.findChildViewById(view, id);
        if (section != null) {
            LinkConfirmButtonsBinding buttons = LinkConfirmButtonsBinding.bind(section);
            id = R.id.fragment_account_edit_address_move_rb;
            Ob1RadioButtonList firstList = ViewBindings.findChildViewById(view, id);
            if (firstList != null) {
                id = R.id.fragment_account_edit_address_not_move_rb;
                Ob1RadioButtonList secondList = ViewBindings.findChildViewById(view, id);
                if (secondList != null) {
                    return new RadioListBinding((LinearLayout) view, buttons, firstList, secondList);
                }
            }
        }
        // For example, if section is found but move_rb is absent, id stays at move_rb and the
        // message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
