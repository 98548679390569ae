/*
 * Binds an existing LinearLayout that holds a cancel Button and a validate Button, both looked up
 * by id. If either is absent, it throws a NullPointerException carrying the missing id's resource
 * name.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.orange.mysosh.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button validateButton;

  public ConfirmButtonsBinding(@NonNull LinearLayout root, @NonNull Button cancelButton,
      @NonNull Button validateButton) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ConfirmButtonsBinding bind(@NonNull View view) {
    int id;
    // The lookups stop at the first miss: if bt_cancel is absent, bt_validate is never searched
    // and the message names bt_cancel.
    missingId: {
      id = R.id.bt_cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.bt_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bt_validate;
      Button validateButton = (Button) ViewBindings.findChildViewById(view, R.id.bt_validate);
      if (validateButton == null) {
        break missingId;
      }

      // The view passed in becomes the root and must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ConfirmButtonsBinding((LinearLayout) view, cancelButton, validateButton);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
