/*
 * Binds an existing ConstraintLayout that holds an image view and two views named shadowBottom and
 * shadowRight, all looked up by id. The three lookups run in a fixed order, and the first miss
 * ends the search with a NullPointerException naming that id.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.mysosh.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageAndShadowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View shadowBottom;

  @NonNull
  public final View shadowRight;

  @NonNull
  public final ImageView smallImage;

  public ImageAndShadowBinding(@NonNull ConstraintLayout root, @NonNull View shadowBottom,
      @NonNull View shadowRight, @NonNull ImageView smallImage) {
    this.root = root;
    this.shadowBottom = shadowBottom;
    this.shadowRight = shadowRight;
    this.smallImage = smallImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ImageAndShadowBinding bind(@NonNull View view) {
    int id;
    // id tracks the lookup in progress. For example, if only the small image is absent, both
    // shadow lookups pass and the message names common_item_image_and_shadow_small_image_iv.
    missingId: {
      id = R.id.common_item_image_and_shadow_shadow_bottom;
      // The shadows are typed as plain View, so any view type under these ids is accepted.
      View shadowBottom = ViewBindings.findChildViewById(view, R.id.common_item_image_and_shadow_shadow_bottom);
      if (shadowBottom == null) {
        break missingId;
      }

      id = R.id.common_item_image_and_shadow_shadow_right;
      View shadowRight = ViewBindings.findChildViewById(view, R.id.common_item_image_and_shadow_shadow_right);
      if (shadowRight == null) {
        break missingId;
      }

      id = R.id.common_item_image_and_shadow_small_image_iv;
      ImageView smallImage = (ImageView) ViewBindings.findChildViewById(view, R.id.common_item_image_and_shadow_small_image_iv);
      if (smallImage == null) {
        break missingId;
      }

      // The view passed in becomes the root and must be a ConstraintLayout.
      return new ImageAndShadowBinding((ConstraintLayout) view, shadowBottom, shadowRight, smallImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
