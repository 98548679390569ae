/*
 * Binds a header made of an image and a title inside a ConstraintLayout. Only bind is offered, so
 * the caller supplies a view that is already inflated. bind finds the image, then the title, and
 * throws naming the first missing ID, so every instance holds both views.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class SdkHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView wasSdkHeaderImage;

  @NonNull
  public final AppCompatTextView wasSdkHeaderTitle;

  private SdkHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headerImage, @NonNull AppCompatTextView headerTitle) {
    this.rootView = rootView;
    this.wasSdkHeaderImage = headerImage;
    this.wasSdkHeaderTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one error exit through the labeled block, and id records which of them
    // failed.
    missingId: {
      id = R.id.was_sdk_header_image;
      AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.was_sdk_header_title;
      AppCompatTextView headerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new SdkHeaderBinding((ConstraintLayout) rootView, headerImage, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
