/*
 * Holds the already-found views of a contract form, with a LinearLayout as the root that getRoot
 * returns. The form has a message header, a picker, three form text fields, an icon, a message
 * text and a submit button. The constructor only stores what it is given, so the caller must pass
 * views taken from one inflated layout. The header and picker are nested bindings, each of which
 * carries its own root.
 */
package app.ui.form2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding2.PickerBinding;

import com.orange.ob1.ui.Ob1FormEditText;

public final class ContractFormBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  /**
   * Nested binding whose root is a single message view.
   */
  public final MessageBinding header;

  public final Button submit;

  public final PickerBinding picker;

  public final Ob1FormEditText firstField;

  public final Ob1FormEditText secondField;

  public final Ob1FormEditText thirdField;

  public final ImageView icon;

  public final TextView message;

  public ContractFormBinding(LinearLayout rootView, MessageBinding header,
      Button submit, PickerBinding picker, Ob1FormEditText firstField,
      Ob1FormEditText secondField, Ob1FormEditText thirdField,
      ImageView icon, TextView message) {
    this.rootView = rootView;
    this.header = header;
    this.submit = submit;
    this.picker = picker;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.icon = icon;
    this.message = message;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
