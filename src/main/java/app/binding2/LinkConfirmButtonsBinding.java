/*
 * Binds an existing LinearLayout button row whose cancel control is an Ob1LinkButton and whose
 * validate control is a Button. It uses the same bt_cancel and bt_validate ids as
 * ConfirmButtonsBinding and throws a NullPointerException naming the first id that is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1LinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkConfirmButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Ob1LinkButton cancelButton;

  @NonNull
  public final Button validateButton;

  public LinkConfirmButtonsBinding(@NonNull LinearLayout root, @NonNull Ob1LinkButton cancelButton,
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
  public static LinkConfirmButtonsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.bt_cancel;
      // The cast requires the bt_cancel view to be an Ob1LinkButton, so a row with a plain Button
      // under that id fails here with ClassCastException.
      Ob1LinkButton cancelButton = (Ob1LinkButton) ViewBindings.findChildViewById(view, R.id.bt_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bt_validate;
      Button validateButton = (Button) ViewBindings.findChildViewById(view, R.id.bt_validate);
      if (validateButton == null) {
        break missingId;
      }

      return new LinkConfirmButtonsBinding((LinearLayout) view, cancelButton, validateButton);
    }
    // This line is reached only through a break, with id naming the first view that was missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
