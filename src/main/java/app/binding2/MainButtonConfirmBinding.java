/*
 * Inflates the confirm-action layout variant with a main button and binds its ScrollView root, its
 * cancel/validate row and its feedback view. It binds the button row inline instead of calling
 * LinkConfirmButtonsBinding.bind, using a nested labeled block with its own id tracker. A missing
 * row or feedback view throws through the outer path and a missing button through the inner one;
 * either way the NullPointerException names the resource id that was not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1FeedbackView;
import com.orange.ob1.ui.Ob1LinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainButtonConfirmBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final LinkConfirmButtonsBinding buttons;

  @NonNull
  public final Ob1FeedbackView feedbackView;

  public MainButtonConfirmBinding(@NonNull ScrollView root,
      @NonNull LinkConfirmButtonsBinding buttons, @NonNull Ob1FeedbackView feedbackView) {
    this.root = root;
    this.buttons = buttons;
    this.feedbackView = feedbackView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static MainButtonConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_common_confirm_action_button_main_button, parent, false);
    int id;
    missingId: {
      id = R.id.fragment_common_confirm_cancel_validate;
      View fragmentCommonConfirmCancelValidate = ViewBindings.findChildViewById(root, R.id.fragment_common_confirm_cancel_validate);
      if (fragmentCommonConfirmCancelValidate == null) {
        break missingId;
      }
        LinkConfirmButtonsBinding buttons;
        // bindButtons ends either with buttons assigned before the break or with an exception.
        // Java's definite assignment rules therefore allow buttons to be used after the block.
        bindButtons: {
            int buttonsId;
            missingButtonsId: {
                // buttonsId tracks the inner lookups, which search within the row rather than the
                // whole root. For example, a row lacking bt_validate reports bt_validate, even
                // though id still holds the row's id.
                buttonsId = R.id.bt_cancel;
                Ob1LinkButton cancelButton = (Ob1LinkButton) ViewBindings.findChildViewById(fragmentCommonConfirmCancelValidate, R.id.bt_cancel);
                if (cancelButton == null) {
                    break missingButtonsId;
                }

                buttonsId = R.id.bt_validate;
                Button validateButton = (Button) ViewBindings.findChildViewById(fragmentCommonConfirmCancelValidate, R.id.bt_validate);
                if (validateButton == null) {
                    break missingButtonsId;
                }

              buttons = new LinkConfirmButtonsBinding((LinearLayout) fragmentCommonConfirmCancelValidate, cancelButton, validateButton);
              break bindButtons;
            }
            String missingButtonsName = fragmentCommonConfirmCancelValidate.getResources().getResourceName(buttonsId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingButtonsName));
        }


      // The feedback view is searched only after the row binds, so a layout missing both reports
      // the row first.
      id = R.id.fragment_common_confirm_fv_feedback;
      Ob1FeedbackView feedbackView = (Ob1FeedbackView) ViewBindings.findChildViewById(root, R.id.fragment_common_confirm_fv_feedback);
      if (feedbackView == null) {
        break missingId;
      }

      return new MainButtonConfirmBinding((ScrollView) root, buttons, feedbackView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
