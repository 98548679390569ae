/*
 * Inflates the generic error layout, a ScrollView, and confirms that it contains the feedback view
 * before returning a binding that exposes only the root.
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

public final class GenericErrorBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  public GenericErrorBinding(@NonNull ScrollView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static GenericErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies layout parameters; the view is never attached here.
    View root = inflater.inflate(R.layout.fragment_generic_error, parent, false);
    int id;
    missingId: {
      // The feedback view is required but not stored. Its lookup only fails early, with a
      // NullPointerException naming the id's resource, when the layout lacks it.
      id = R.id.fragment_generic_error_fv_feeback;
      Ob1FeedbackView feedbackView = (Ob1FeedbackView) ViewBindings.findChildViewById(root, R.id.fragment_generic_error_fv_feeback);
      if (feedbackView == null) {
        break missingId;
      }

      return new GenericErrorBinding((ScrollView) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
