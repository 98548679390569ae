/*
 * Binds the six views of a screen whose root is a RelativeLayout: two buttons, a logo, a scroll
 * view, a title and a body text. inflate builds the view tree from the layout resource and hands
 * it to bind, which finds each view by ID and casts it to its type. bind also accepts a view
 * inflated elsewhere. A missing view stops binding with a NullPointerException naming its ID, so
 * every instance has all fields set.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;


public final class BiometricPromotionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton wasSdkButtonTouchIdNo;

  @NonNull
  public final AppCompatButton wasSdkButtonTouchIdYes;

  @NonNull
  public final AppCompatImageView wasSdkLogoTouchId;

  @NonNull
  public final NestedScrollView wasSdkPromoScroll;

  @NonNull
  public final AppCompatTextView wasSdkTextTouchId;

  @NonNull
  public final AppCompatTextView wasSdkTitleTouchId;

  private BiometricPromotionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton noButton, @NonNull AppCompatButton yesButton,
      @NonNull AppCompatImageView logo, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView bodyText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.wasSdkButtonTouchIdNo = noButton;
    this.wasSdkButtonTouchIdYes = yesButton;
    this.wasSdkLogoTouchId = logo;
    this.wasSdkPromoScroll = scrollView;
    this.wasSdkTextTouchId = bodyText;
    this.wasSdkTitleTouchId = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes the returned root the
    // inflated view itself, which bind needs, while parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.was_sdk_biometric_promotion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricPromotionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so a break leaves id at the missing view's ID. Lookups
    // stop at the first miss, in the order listed.
    missingId: {
      id = R.id.was_sdk_button_touch_id_no;
      AppCompatImageButton noButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_button_touch_id_yes;
      AppCompatButton yesButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_logo_touch_id;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.was_sdk_promo_scroll;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.was_sdk_text_touch_id;
      AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.was_sdk_title_touch_id;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new BiometricPromotionBinding((RelativeLayout) rootView, noButton, yesButton, logo,
          scrollView, bodyText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the logo is missing, getResourceName returns its full name in the
    // package:id/was_sdk_logo_touch_id form, which is appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
