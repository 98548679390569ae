/*
 * Holds a comment form: a LinearLayoutCompat root, an edit text, its TextInputLayout and a button
 * row bound as a LinkConfirmButtonsBinding. inflate builds all four from one layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputLayout;

import app.binding2.LinkConfirmButtonsBinding;
import com.orange.mysosh.R;

public final class FormFieldBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatEditText editText;
    public final TextInputLayout inputLayout;
    public final LinkConfirmButtonsBinding row;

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

    /**
     * Inflates new_appointment_comment_fragment (the comment step of the booking flow); the
     * button row is bound from its included layout.
     */
    public static FormFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag goes straight to LayoutInflater, and the returned view is the one that
        // gets cast and searched.
        View root = inflater.inflate(R.layout.new_appointment_comment_fragment, parent, attachToParent);
        // editText comes from et_comment and inputLayout from til_comment, both stored as found
        // (null if absent). The row binding is built by LinkConfirmButtonsBinding.bind on the
        // ll_buttons view.
        return new FormFieldBinding((LinearLayoutCompat) root,
                root.findViewById(R.id.new_appointment_comment_fragment_et_comment),
                root.findViewById(R.id.new_appointment_comment_fragment_til_comment),
                LinkConfirmButtonsBinding.bind(root.findViewById(R.id.new_appointment_comment_fragment_ll_buttons)));
    }
}
