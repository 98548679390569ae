/*
 * Inflates the common confirm-action layout, a ScrollView, and binds its nested cancel/validate
 * button row and its feedback view. The children are looked up in order inside a labeled block.
 * The first one that is missing breaks out with its id still held in id, and that id becomes a
 * resource name in a NullPointerException, so a successful call always returns a fully populated
 * binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1FeedbackView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmActionBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final LinkConfirmButtonsBinding buttons;

  @NonNull
  public final Ob1FeedbackView feedbackView;

  public ConfirmActionBinding(@NonNull ScrollView root,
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
  public static ConfirmActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The view is never attached here; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_common_confirm_action_button, parent, false);
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.fragment_common_confirm_cancel_validate;
      View fragmentCommonConfirmCancelValidate = ViewBindings.findChildViewById(root, R.id.fragment_common_confirm_cancel_validate);
      if (fragmentCommonConfirmCancelValidate == null) {
        break missingId;
      }
      // The button row is an included layout. bind checks its two buttons itself and throws its
      // own exception if either is absent.
      LinkConfirmButtonsBinding buttons = LinkConfirmButtonsBinding.bind(fragmentCommonConfirmCancelValidate);

      id = R.id.fragment_common_confirm_fv_feedback;
      Ob1FeedbackView feedbackView = (Ob1FeedbackView) ViewBindings.findChildViewById(root, R.id.fragment_common_confirm_fv_feedback);
      if (feedbackView == null) {
        break missingId;
      }

      return new ConfirmActionBinding((ScrollView) root, buttons, feedbackView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
