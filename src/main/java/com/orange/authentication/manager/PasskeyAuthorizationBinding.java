/*
 * Binds the passkey authorization layout. inflate builds the view tree without attaching it, adds
 * it to the parent only on request, then passes it to bind. bind looks up the avatar, the account
 * text and the progress bar by ID and throws a NullPointerException naming the first missing one.
 * The root layout is also stored as passkeyAuthentication, so that field and getRoot return the
 * same object.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;


public final class PasskeyAuthorizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView wasSdkAvatarAccount;

  @NonNull
  public final AppCompatTextView wasSdkInputAccount;

  @NonNull
  public final ProgressBar wasSdkPasskeyAuthenticationLoadingProgressbar;

  @NonNull
  public final ConstraintLayout passkeyAuthentication;

  /**
   * Private, so instances come only from bind, which has already checked that no lookup returned
   * null.
   */
  private PasskeyAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarAccount, @NonNull AppCompatTextView inputAccount,
      @NonNull ProgressBar loadingProgressbar,
      @NonNull ConstraintLayout passkeyAuthentication) {
    this.rootView = rootView;
    this.wasSdkAvatarAccount = avatarAccount;
    this.wasSdkInputAccount = inputAccount;
    this.wasSdkPasskeyAuthenticationLoadingProgressbar = loadingProgressbar;
    this.passkeyAuthentication = passkeyAuthentication;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, so bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.was_sdk_passkey_authentication_authorization_scene, parent, false);
    // When attachToParent is true, parent must be non-null despite the annotation, or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyAuthorizationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view, reported below if that view is missing.
    int id;
    // Each lookup leaves this labelled block on the first null, skipping the constructor. Lookups
    // run in the order avatar, account, progress bar, so with the avatar and the progress bar both
    // missing, only the avatar's ID is reported.
    missingId: {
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

      id = R.id.was_sdk_passkey_authentication_loading_progressbar;
      ProgressBar loadingProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-ID error.
      ConstraintLayout passkeyAuthentication = (ConstraintLayout) rootView;
      return new PasskeyAuthorizationBinding((ConstraintLayout) rootView, avatarAccount, inputAccount, loadingProgressbar, passkeyAuthentication);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
