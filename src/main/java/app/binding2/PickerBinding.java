package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The binding of the contract form's picker (app.ui.form2.ContractFormBinding.picker): no code reads a view of it. */
public final class PickerBinding implements ViewBinding {
  @NonNull
  public final View root;

  public PickerBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
