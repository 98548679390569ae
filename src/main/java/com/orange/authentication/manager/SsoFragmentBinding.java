/*
 * Binds the SSO account layout: a RelativeLayout root with a chevron, info and account text views,
 * an account logo, a separator, an SSO block, a state text and a trash icon. inflate builds the
 * tree detached, optionally attaches it, and defers to bind. bind resolves all eight IDs in
 * alphabetical order before constructing anything. Any missing view aborts binding with a
 * NullPointerException naming the first absent ID, so a returned binding always has all eight
 * references set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class SsoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView wasSdkChevron;

  @NonNull
  public final AppCompatTextView wasSdkInfoAccount;

  @NonNull
  public final AppCompatTextView wasSdkInputAccount;

  @NonNull
  public final AppCompatImageView wasSdkLogoAccount;

  /**
   * Kept as a plain View, so bind accepts any widget class for this ID without a cast.
   */
  @NonNull
  public final View wasSdkSeparator;

  @NonNull
  public final ConstraintLayout wasSdkSsoBlock;

  @NonNull
  public final AppCompatTextView wasSdkSsoState;

  @NonNull
  public final AppCompatImageView wasSdkTrash;

  /**
   * Private, so instances are built only after bind has found every view.
   */
  private SsoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatTextView infoAccount,
      @NonNull AppCompatTextView inputAccount, @NonNull AppCompatImageView logoAccount,
      @NonNull View separator, @NonNull ConstraintLayout ssoBlock,
      @NonNull AppCompatTextView ssoState, @NonNull AppCompatImageView trashIcon) {
    this.rootView = rootView;
    this.wasSdkChevron = chevron;
    this.wasSdkInfoAccount = infoAccount;
    this.wasSdkInputAccount = inputAccount;
    this.wasSdkLogoAccount = logoAccount;
    this.wasSdkSeparator = separator;
    this.wasSdkSsoBlock = ssoBlock;
    this.wasSdkSsoState = ssoState;
    this.wasSdkTrash = trashIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned View for bind.
    View root = inflater.inflate(R.layout.was_sso_fragment, parent, false);
    // Throws if parent is null while attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view, reported below if that view is missing.
    int id;
    // Each failed lookup leaves this block at once. For example, with the chevron present but
    // was_sdk_info_account missing, id holds the info account ID when the block is left, and the
    // remaining six lookups never run.
    missingId: {
      id = R.id.was_sdk_chevron;
      AppCompatImageView chevron = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.was_sdk_info_account;
      AppCompatTextView infoAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_input_account;
      AppCompatTextView inputAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_logo_account;
      AppCompatImageView logoAccount = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_separator;
      // No cast here, so this lookup can fail only by returning null.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.was_sdk_sso_block;
      ConstraintLayout ssoBlock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ssoBlock == null) {
        break missingId;
      }

      id = R.id.was_sdk_sso_state;
      AppCompatTextView ssoState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ssoState == null) {
        break missingId;
      }

      id = R.id.was_sdk_trash;
      AppCompatImageView trashIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trashIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot. A different root class throws
      // ClassCastException after all lookups succeed.
      return new SsoFragmentBinding((RelativeLayout) rootView, chevron, infoAccount, inputAccount,
          logoAccount, separator, ssoBlock, ssoState, trashIcon);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
