/*
 * View binding for a form laid out in a LinearLayout: two buttons, two Ob1FormEditText inputs, a
 * progress bar, a ZenlaniaDropdown and two text views. It only stores the views it is given and
 * returns the LinearLayout from getRoot; finding them is left to the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orange.care.equipment.ui.dropdown.ZenlaniaDropdown;
import com.orange.ob1.ui.Ob1FormEditText;

public final class EquipmentFormBinding implements androidx.viewbinding.ViewBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final ZenlaniaDropdown dropdown;
    public final Ob1FormEditText firstInput;
    public final TextView messageLabel;
    public final ProgressBar progress;
    public final LinearLayout root;
    public final Ob1FormEditText secondInput;
    public final TextView titleLabel;

    /**
     * The constructor order differs from the field order. Arguments must follow root,
     * confirmButton, firstInput, secondInput, cancelButton, progress, dropdown, titleLabel,
     * messageLabel.
     */
    public EquipmentFormBinding(LinearLayout linearLayout, Button button, Ob1FormEditText ob1FormEditText,
                                Ob1FormEditText ob1FormEditText2, Button button2, ProgressBar progressBar,
                                ZenlaniaDropdown zenlaniaDropdown, TextView textView, TextView textView2) {
        this.root = linearLayout;
        this.confirmButton = button;
        this.firstInput = ob1FormEditText;
        this.secondInput = ob1FormEditText2;
        this.cancelButton = button2;
        this.progress = progressBar;
        this.dropdown = zenlaniaDropdown;
        this.titleLabel = textView;
        this.messageLabel = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
