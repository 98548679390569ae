/*
 * Binds the passkey sign-in layout, a FrameLayout root holding twelve required child views. These
 * are the account avatar and text, a loading overlay, a login section with an info icon and
 * message, a rescue link, two status messages, a sign-in button, and a status layout with its
 * icon. inflate creates the tree without attaching it during inflation, adds it to the parent only
 * on request, then hands it to bind. bind resolves every ID before constructing anything, so a
 * binding either holds all twelve references or is never created.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;


public final class PasskeySignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView wasSdkAvatarAccount;

  @NonNull
  public final AppCompatTextView wasSdkInputAccount;

  @NonNull
  public final FrameLayout wasSdkLoadingOverlay;

  @NonNull
  public final ConstraintLayout loginSection;

  @NonNull
  public final ImageView wasIconLoginInfo;

  @NonNull
  public final AppCompatTextView wasLoginInfoMessage;

  @NonNull
  public final AppCompatButton wasSdkPasskeyRescueLink;

  @NonNull
  public final AppCompatTextView wasMessageStatus;

  @NonNull
  public final AppCompatTextView wasSecondaryMessageStatus;

  @NonNull
  public final AppCompatButton wasSdkPasskeyAuthenticationSignInButton;

  @NonNull
  public final ConstraintLayout sdkStatusCl;

  @NonNull
  public final ImageView wasIconStatus;

  /**
   * Private, so instances come only from bind. Arguments must follow this parameter order, which
   * differs from the lookup order in bind, so a new view has to be placed by parameter position
   * and not by the sequence of lookups.
   */
  private PasskeySignInBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView avatarAccount, @NonNull AppCompatTextView inputAccount,
      @NonNull FrameLayout loadingOverlay, @NonNull ConstraintLayout loginSection,
      @NonNull ImageView loginInfoIcon, @NonNull AppCompatTextView loginInfoMessage,
      @NonNull AppCompatButton passkeyRescueLink, @NonNull AppCompatTextView messageStatus,
      @NonNull AppCompatTextView secondaryMessageStatus, @NonNull AppCompatButton signInButton,
      @NonNull ConstraintLayout sdkStatusLayout, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.wasSdkAvatarAccount = avatarAccount;
    this.wasSdkInputAccount = inputAccount;
    this.wasSdkLoadingOverlay = loadingOverlay;
    this.loginSection = loginSection;
    this.wasIconLoginInfo = loginInfoIcon;
    this.wasLoginInfoMessage = loginInfoMessage;
    this.wasSdkPasskeyRescueLink = passkeyRescueLink;
    this.wasMessageStatus = messageStatus;
    this.wasSecondaryMessageStatus = secondaryMessageStatus;
    this.wasSdkPasskeyAuthenticationSignInButton = signInButton;
    this.sdkStatusCl = sdkStatusLayout;
    this.wasIconStatus = statusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout root, so bind searches the
    // right tree.
    View root = inflater.inflate(R.layout.was_sdk_passkey_authentication_sign_in_scene, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeySignInBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view, reported below if that view is missing.
    int id;
    // Lookups run in alphabetical order of the ID names, starting at login_section. If both
    // was_icon_status and was_sdk_loading_overlay are absent, id holds was_icon_status when the
    // block is left, and only that ID is named.
    missingId: {
      id = R.id.login_section;
      // Each cast assumes the view with this ID has the declared type. A different widget class
      // throws ClassCastException rather than reaching the missing-ID path.
      ConstraintLayout loginSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginSection == null) {
        break missingId;
      }

      id = R.id.sdk_status_cl;
      ConstraintLayout sdkStatusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sdkStatusLayout == null) {
        break missingId;
      }

      id = R.id.was_icon_login_info;
      ImageView loginInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginInfoIcon == null) {
        break missingId;
      }

      id = R.id.was_icon_status;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.was_login_info_message;
      AppCompatTextView loginInfoMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginInfoMessage == null) {
        break missingId;
      }

      id = R.id.was_message_status;
      AppCompatTextView messageStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.was_sdk_avatar_account;
      ShapeableImageView avatarAccount = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_input_account;
      AppCompatTextView inputAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_loading_overlay;
      FrameLayout loadingOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.was_sdk_passkey_authentication_sign_in_button;
      AppCompatButton signInButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_passkey_rescue_link;
      AppCompatButton passkeyRescueLink = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (passkeyRescueLink == null) {
        break missingId;
      }

      id = R.id.was_secondary_message_status;
      AppCompatTextView secondaryMessageStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryMessageStatus == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match getRoot's return type. A root of another class
      // fails here after all twelve lookups have passed.
      return new PasskeySignInBinding((FrameLayout) rootView, avatarAccount, inputAccount,
          loadingOverlay, loginSection, loginInfoIcon, loginInfoMessage, passkeyRescueLink,
          messageStatus, secondaryMessageStatus, signInButton, sdkStatusLayout, statusIcon);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    // getResourceName resolves it through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between layout and binding surfaces as a NullPointerException whose message
    // carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
