/*
 * Inflates the background location permission layout with no parent and binds its root
 * LinearLayout, its negative and positive buttons and its message view. Six children are checked
 * in a fixed order, and the first one absent ends the search with a NullPointerException naming
 * its resource id. The three text views must exist but are not kept in the binding, so callers can
 * reach them only through the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1MessageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EqualOneLocationPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Ob1MessageView messageView;

  public EqualOneLocationPermissionBinding(@NonNull LinearLayout root,
      @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull Ob1MessageView messageView) {
    this.root = root;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static EqualOneLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout size attributes are not turned into layout parameters;
    // whoever adds this view supplies them.
    View root = inflater.inflate(R.layout.equal_one_background_location_permission, null, false);
    int id;
    missingId: {
      id = R.id.equal_one_background_location_permission_btnNegative;
      Button negativeButton = (Button) ViewBindings.findChildViewById(root, R.id.equal_one_background_location_permission_btnNegative);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.equal_one_background_location_permission_btnPositive;
      Button positiveButton = (Button) ViewBindings.findChildViewById(root, R.id.equal_one_background_location_permission_btnPositive);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.equal_one_background_location_permission_message_view;
      Ob1MessageView messageView = (Ob1MessageView) ViewBindings.findChildViewById(root, R.id.equal_one_background_location_permission_message_view);
      if (messageView == null) {
        break missingId;
      }

      // From here on the lookups only verify presence: each text view found is dropped after its
      // null check.
      id = R.id.equal_one_background_location_permission_tvMessage;
      TextView permissionTvMessage = (TextView) ViewBindings.findChildViewById(root, R.id.equal_one_background_location_permission_tvMessage);
      if (permissionTvMessage == null) {
        break missingId;
      }

      id = R.id.equal_one_opt_in_fragment_subtitle;
      TextView optInSubtitle = (TextView) ViewBindings.findChildViewById(root, R.id.equal_one_opt_in_fragment_subtitle);
      if (optInSubtitle == null) {
        break missingId;
      }

      id = R.id.equal_one_opt_in_fragment_title;
      TextView optInTitle = (TextView) ViewBindings.findChildViewById(root, R.id.equal_one_opt_in_fragment_title);
      if (optInTitle == null) {
        break missingId;
      }

      // Only four of the six views checked reach the constructor. The order of the checks decides
      // which id is reported when several are missing; for example, a layout lacking both buttons
      // reports btnNegative.
      return new EqualOneLocationPermissionBinding((LinearLayout) root, negativeButton, positiveButton, messageView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
