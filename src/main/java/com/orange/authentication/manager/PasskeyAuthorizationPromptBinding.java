/*
 * Binds the passkey authorization prompt layout to twenty-six typed fields under a
 * NestedScrollView root. These are five constraint layouts, eight plain text views, three
 * AppCompat text views, four image views, a shapeable avatar image, four buttons and a frame
 * layout. inflate builds the tree from its layout and hands it to bind. bind resolves every child
 * by id in a fixed sequence and constructs the binding in a single call once all are found. The
 * instance is immutable: callers read the public fields directly and use getRoot to obtain the top
 * view. If any child is absent, bind throws a NullPointerException naming its resource instead of
 * returning a partial binding.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Fields mirror the layout's ids one for one. Because they are final and only bind creates
 * instances, none of them is null after construction.
 */
public final class PasskeyAuthorizationPromptBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * clFor, clFrom and clOn pair by name with the three wasAuthorizationRequest title fields, but
   * the binding keeps no link between a container and its title; each is an independent lookup.
   */
  @NonNull
  public final ConstraintLayout clFor;

  @NonNull
  public final ConstraintLayout clFrom;

  @NonNull
  public final ConstraintLayout clOn;

  @NonNull
  public final ConstraintLayout deportedCl;

  @NonNull
  public final TextView helpMessage;

  @NonNull
  public final ConstraintLayout sdkStatusCl;

  /**
   * The numbered title fields come straight from the ids title1 to title3. They are independent
   * lookups, and their numbers carry no ordering meaning inside the binding.
   */
  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView wasAuthorizationRequestForTitle;

  @NonNull
  public final TextView wasAuthorizationRequestFromTitle;

  @NonNull
  public final TextView wasAuthorizationRequestOnTitle;

  /**
   * Status views are split by widget type: the icon is a plain ImageView while both message fields
   * are AppCompatTextView. Changing these types in the layout means changing the casts in bind as
   * well.
   */
  @NonNull
  public final ImageView wasIconStatus;

  @NonNull
  public final AppCompatTextView wasMessageStatus;

  @NonNull
  public final AppCompatButton wasSdkAuthorizeButton;

  /**
   * The avatar is a Material ShapeableImageView, the only Material-library type in this binding.
   * The layout must use that class or the cast in bind fails.
   */
  @NonNull
  public final ShapeableImageView wasSdkAvatarAccount;

  @NonNull
  public final AppCompatButton wasSdkCloseButton;

  @NonNull
  public final AppCompatTextView wasSdkInputAccount;

  @NonNull
  public final ImageView wasSdkInternetIcon;

  @NonNull
  public final ImageView wasSdkLaptopIcon;

  /**
   * Typed as FrameLayout, so the view under this id in the layout must be a FrameLayout or
   * subclass for bind to succeed.
   */
  @NonNull
  public final FrameLayout wasSdkLoadingOverlay;

  @NonNull
  public final ImageView wasSdkLocationIcon;

  @NonNull
  public final AppCompatButton wasSdkRefuseButton;

  @NonNull
  public final AppCompatButton wasSdkRetryButton;

  @NonNull
  public final AppCompatTextView wasSecondaryMessageStatus;

  @NonNull
  public final TextView wasTitle;

  /**
   * Takes the root plus twenty-six children in the same order bind resolves them. Keep the
   * parameter order aligned with the call in bind: many adjacent parameters share a type, so a
   * swap would still compile and silently misassign views.
   */
  private PasskeyAuthorizationPromptBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout forLayout, @NonNull ConstraintLayout fromLayout,
      @NonNull ConstraintLayout onLayout, @NonNull ConstraintLayout deportedLayout,
      @NonNull TextView helpMessage, @NonNull ConstraintLayout statusLayout,
      @NonNull TextView titleOne, @NonNull TextView titleTwo, @NonNull TextView titleThree,
      @NonNull TextView authorizationForTitle, @NonNull TextView authorizationFromTitle,
      @NonNull TextView authorizationOnTitle, @NonNull ImageView iconStatus,
      @NonNull AppCompatTextView messageStatus, @NonNull AppCompatButton authorizeButton,
      @NonNull ShapeableImageView avatarAccount, @NonNull AppCompatButton closeButton,
      @NonNull AppCompatTextView inputAccount, @NonNull ImageView internetIcon,
      @NonNull ImageView laptopIcon, @NonNull FrameLayout loadingOverlay,
      @NonNull ImageView locationIcon, @NonNull AppCompatButton refuseButton,
      @NonNull AppCompatButton retryButton, @NonNull AppCompatTextView secondaryMessageStatus,
      @NonNull TextView wasTitle) {
    this.rootView = rootView;
    this.clFor = forLayout;
    this.clFrom = fromLayout;
    this.clOn = onLayout;
    this.deportedCl = deportedLayout;
    this.helpMessage = helpMessage;
    this.sdkStatusCl = statusLayout;
    this.title1 = titleOne;
    this.title2 = titleTwo;
    this.title3 = titleThree;
    this.wasAuthorizationRequestForTitle = authorizationForTitle;
    this.wasAuthorizationRequestFromTitle = authorizationFromTitle;
    this.wasAuthorizationRequestOnTitle = authorizationOnTitle;
    this.wasIconStatus = iconStatus;
    this.wasMessageStatus = messageStatus;
    this.wasSdkAuthorizeButton = authorizeButton;
    this.wasSdkAvatarAccount = avatarAccount;
    this.wasSdkCloseButton = closeButton;
    this.wasSdkInputAccount = inputAccount;
    this.wasSdkInternetIcon = internetIcon;
    this.wasSdkLaptopIcon = laptopIcon;
    this.wasSdkLoadingOverlay = loadingOverlay;
    this.wasSdkLocationIcon = locationIcon;
    this.wasSdkRefuseButton = refuseButton;
    this.wasSdkRetryButton = retryButton;
    this.wasSecondaryMessageStatus = secondaryMessageStatus;
    this.wasTitle = wasTitle;
  }

  /**
   * Returns the same scroll view passed to the constructor, typed as NestedScrollView rather than
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyAuthorizationPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets matching layout params. When
    // attachToParent is true, addView runs on the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.was_passkey_deported_use_case_authorization_prompt_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyAuthorizationPromptBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block covers all twenty-six lookups. Any null result breaks out with id still
    // holding the id just searched, so only the first missing view in this sequence is reported
    // even if several are absent. For example, if was_icon_status and was_title were both missing,
    // the message would name was_icon_status, because it is checked first.
    missingId: {
      id = R.id.cl_for;
      ConstraintLayout forLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (forLayout == null) {
        break missingId;
      }

      id = R.id.cl_from;
      ConstraintLayout fromLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.cl_on;
      ConstraintLayout onLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (onLayout == null) {
        break missingId;
      }

      id = R.id.deported_cl;
      ConstraintLayout deportedLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (deportedLayout == null) {
        break missingId;
      }

      id = R.id.help_message;
      TextView helpMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpMessage == null) {
        break missingId;
      }

      id = R.id.sdk_status_cl;
      ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView titleOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView titleTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView titleThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.was_authorization_request_for_title;
      TextView authorizationForTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationForTitle == null) {
        break missingId;
      }

      id = R.id.was_authorization_request_from_title;
      TextView authorizationFromTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationFromTitle == null) {
        break missingId;
      }

      id = R.id.was_authorization_request_on_title;
      TextView authorizationOnTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationOnTitle == null) {
        break missingId;
      }

      id = R.id.was_icon_status;
      ImageView iconStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.was_message_status;
      AppCompatTextView messageStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.was_sdk_authorize_button;
      AppCompatButton authorizeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (authorizeButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_avatar_account;
      ShapeableImageView avatarAccount = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_close_button;
      AppCompatButton closeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_input_account;
      AppCompatTextView inputAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_internet_icon;
      ImageView internetIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (internetIcon == null) {
        break missingId;
      }

      id = R.id.was_sdk_laptop_icon;
      ImageView laptopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (laptopIcon == null) {
        break missingId;
      }

      id = R.id.was_sdk_loading_overlay;
      FrameLayout loadingOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.was_sdk_location_icon;
      ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.was_sdk_refuse_button;
      AppCompatButton refuseButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_retry_button;
      AppCompatButton retryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.was_secondary_message_status;
      AppCompatTextView secondaryMessageStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryMessageStatus == null) {
        break missingId;
      }

      id = R.id.was_title;
      TextView wasTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wasTitle == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeded. The root cast to NestedScrollView throws
      // ClassCastException if bind receives a view of another type.
      return new PasskeyAuthorizationPromptBinding((NestedScrollView) rootView, forLayout,
          fromLayout, onLayout, deportedLayout, helpMessage, statusLayout, titleOne, titleTwo,
          titleThree, authorizationForTitle, authorizationFromTitle, authorizationOnTitle,
          iconStatus, messageStatus, authorizeButton, avatarAccount, closeButton, inputAccount,
          internetIcon, laptopIcon, loadingOverlay, locationIcon, refuseButton, retryButton,
          secondaryMessageStatus, wasTitle);
    }
    // getResourceName converts the numeric id into a readable package:type/entry name so the
    // exception identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
