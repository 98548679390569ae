package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputLayout;

import app.binding2.LinkConfirmButtonsBinding;

public final class FormFieldBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatEditText editText;
    public final TextInputLayout inputLayout;
    /**
     * An included binding, not a view; its buttons are reached through it.
     */
    public final LinkConfirmButtonsBinding row;

    /**
     * Each argument is stored as given, with no null checks.
     */
    public FormFieldBinding(LinearLayoutCompat root, AppCompatEditText editText, TextInputLayout inputLayout, LinkConfirmButtonsBinding row) {
        this.root = root;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.row = row;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
