/*
 * Holds the appointment contact form's views and builds them from one inflated layout. inflate
 * looks up each view by id and passes it positionally to the constructor, which stores it as
 * given. Argument order alone ties ids to fields, and a view that is not found stays null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.orange.ob1.ui.Ob1CheckBoxList;
import com.orange.ob1.ui.Ob1FormEditText;
import com.orange.mysosh.R;

// Linear form with two buttons, a checkbox list, four form fields and several text labels.
public final class CheckBoxFormBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayoutCompat root;
    public final Button firstButton;
    public final Button secondButton;
    public final Ob1CheckBoxList checkBoxList;
    public final AppCompatTextView titleLabel;
    public final Ob1FormEditText firstField;
    public final Ob1FormEditText secondField;
    public final Ob1FormEditText thirdField;
    public final AppCompatTextView fieldLabel;
    public final Ob1FormEditText fourthField;
    public final AppCompatTextView sectionLabel;
    public final TextView helpText;

    /**
     * Going by inflate, firstButton is bt_back, secondButton bt_continue, checkBoxList ocbl_email,
     * titleLabel tv_counter, firstField oet_email, secondField oet_phone, thirdField
     * oet_firstname, fieldLabel tv_comment_title, fourthField oet_lastname, sectionLabel
     * tv_comment and helpText tv_know_more.
     */
    public CheckBoxFormBinding(LinearLayoutCompat root, Button firstButton, Button secondButton, Ob1CheckBoxList checkBoxList, AppCompatTextView titleLabel, Ob1FormEditText firstField, Ob1FormEditText secondField, Ob1FormEditText thirdField, AppCompatTextView fieldLabel, Ob1FormEditText fourthField, AppCompatTextView sectionLabel, TextView helpText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.checkBoxList = checkBoxList;
        this.titleLabel = titleLabel;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fieldLabel = fieldLabel;
        this.fourthField = fourthField;
        this.sectionLabel = sectionLabel;
        this.helpText = helpText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates new_appointment_contact_fragment (the contact step of the booking flow) and binds
     * its views by id.
     */
    public static CheckBoxFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is passed straight to LayoutInflater, and the view it returns is then
        // cast to LinearLayoutCompat and searched for every id.
        View root = inflater.inflate(R.layout.new_appointment_contact_fragment, parent, attachToParent);
        // Reordering these lookups or the constructor parameters silently rebinds the fields; a
        // found view of the wrong type throws ClassCastException when passed to its typed
        // parameter.
        return new CheckBoxFormBinding((LinearLayoutCompat) root,
                root.findViewById(R.id.new_appointment_contact_fragment_bt_back),
                root.findViewById(R.id.new_appointment_contact_fragment_bt_continue),
                root.findViewById(R.id.new_appointment_contact_fragment_ocbl_email),
                root.findViewById(R.id.new_appointment_contact_fragment_tv_counter),
                root.findViewById(R.id.new_appointment_contact_fragment_oet_email),
                root.findViewById(R.id.new_appointment_contact_fragment_oet_phone),
                root.findViewById(R.id.new_appointment_contact_fragment_oet_firstname),
                root.findViewById(R.id.new_appointment_contact_fragment_tv_comment_title),
                root.findViewById(R.id.new_appointment_contact_fragment_oet_lastname),
                root.findViewById(R.id.new_appointment_contact_fragment_tv_comment),
                root.findViewById(R.id.new_appointment_contact_fragment_tv_know_more));
    }
}
