/*
 * Binds a promotion screen whose root is a NestedScrollView: a constraint barrier, close and
 * enable buttons, two Lottie animation views, a title with three subtitles, and three section
 * texts. No single-argument inflate exists, so callers pass parent and attachToParent explicitly.
 * inflate creates the tree and passes it to bind. bind checks the twelve IDs in declaration order
 * and either returns an instance with every field set or throws naming the first missing one.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;


public final class PromotionMobileConnectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing; it only gives other views an edge
   * to align to, derived from a set of referenced views.
   */
  @NonNull
  public final Barrier wasPromotionBarrier;

  @NonNull
  public final AppCompatImageButton wasSdkButtonPromotionClose;

  @NonNull
  public final AppCompatButton wasSdkButtonPromotionEnable;

  /**
   * The two animation views are bound side by side, and nothing in this class decides which one is
   * shown; the caller controls that.
   */
  @NonNull
  public final LottieAnimationView wasSdkLogoPromotionOrange;

  @NonNull
  public final LottieAnimationView wasSdkLogoPromotionSosh;

  @NonNull
  public final AppCompatTextView wasSdkTextPromotionSection1;

  @NonNull
  public final AppCompatTextView wasSdkTextPromotionSection2;

  @NonNull
  public final AppCompatTextView wasSdkTextPromotionSection3;

  @NonNull
  public final AppCompatTextView wasSdkTitlePromotion;

  @NonNull
  public final AppCompatTextView wasSdkTitlePromotionSub1;

  @NonNull
  public final AppCompatTextView wasSdkTitlePromotionSub2;

  @NonNull
  public final AppCompatTextView wasSdkTitlePromotionSub3;

  private PromotionMobileConnectBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatButton enableButton, @NonNull LottieAnimationView primaryLogo,
      @NonNull LottieAnimationView secondaryLogo, @NonNull AppCompatTextView section1Text,
      @NonNull AppCompatTextView section2Text, @NonNull AppCompatTextView section3Text,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle1,
      @NonNull AppCompatTextView subtitle2, @NonNull AppCompatTextView subtitle3) {
    this.rootView = rootView;
    this.wasPromotionBarrier = barrier;
    this.wasSdkButtonPromotionClose = closeButton;
    this.wasSdkButtonPromotionEnable = enableButton;
    this.wasSdkLogoPromotionOrange = primaryLogo;
    this.wasSdkLogoPromotionSosh = secondaryLogo;
    this.wasSdkTextPromotionSection1 = section1Text;
    this.wasSdkTextPromotionSection2 = section2Text;
    this.wasSdkTextPromotionSection3 = section3Text;
    this.wasSdkTitlePromotion = title;
    this.wasSdkTitlePromotionSub1 = subtitle1;
    this.wasSdkTitlePromotionSub2 = subtitle2;
    this.wasSdkTitlePromotionSub3 = subtitle3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionMobileConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params, and the root is attached afterwards, so bind receives
    // the inflated root. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.was_promotion_mobileconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionMobileConnectBinding bind(@NonNull View rootView) {
    int id;
    // id is what lets a single error path report whichever of the twelve lookups failed. For
    // example, if only the second subtitle is missing, the first ten lookups succeed and id is
    // left at was_sdk_title_promotion_sub2.
    missingId: {
      id = R.id.was_promotion_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.was_sdk_button_promotion_close;
      AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_button_promotion_enable;
      AppCompatButton enableButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_logo_promotion_orange;
      // A view with this ID but a different type makes the cast throw ClassCastException rather
      // than NullPointerException. Only an absent view reaches the missing-ID path.
      LottieAnimationView primaryLogo = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (primaryLogo == null) {
        break missingId;
      }

      id = R.id.was_sdk_logo_promotion_sosh;
      LottieAnimationView secondaryLogo = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryLogo == null) {
        break missingId;
      }

      id = R.id.was_sdk_text_promotion_section1;
      AppCompatTextView section1Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (section1Text == null) {
        break missingId;
      }

      id = R.id.was_sdk_text_promotion_section2;
      AppCompatTextView section2Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (section2Text == null) {
        break missingId;
      }

      id = R.id.was_sdk_text_promotion_section3;
      AppCompatTextView section3Text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (section3Text == null) {
        break missingId;
      }

      id = R.id.was_sdk_title_promotion;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.was_sdk_title_promotion_sub1;
      AppCompatTextView subtitle1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.was_sdk_title_promotion_sub2;
      AppCompatTextView subtitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.was_sdk_title_promotion_sub3;
      AppCompatTextView subtitle3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView.
      return new PromotionMobileConnectBinding((NestedScrollView) rootView, barrier, closeButton,
          enableButton, primaryLogo, secondaryLogo, section1Text, section2Text, section3Text, title,
          subtitle1, subtitle2, subtitle3);
    }
    // getResourceName gives the full package:id/name form, so the message shows the package as
    // well as the ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
