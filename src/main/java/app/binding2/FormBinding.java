/*
 * Holds a ConstraintLayout form together with a text input field and a nested cancel/validate
 * button binding. All of them are supplied by the caller, and no inflation or lookup happens here.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.ob1.ui.Ob1FormEditText;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConfirmButtonsBinding buttons;

  @NonNull
  public final Ob1FormEditText formInput;

  public FormBinding(@NonNull ConstraintLayout root, @NonNull ConfirmButtonsBinding buttons,
      @NonNull Ob1FormEditText formInput) {
    this.root = root;
    this.buttons = buttons;
    this.formInput = formInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
