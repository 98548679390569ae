/*
 * Binds one suggestion-account row: inflate builds the row from its layout, and bind finds its
 * five required children by id and exposes them as final public fields. The root is a
 * RelativeLayout; if any child is absent, bind throws a NullPointerException naming the missing
 * id.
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

public final class SuggestionAccountRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView wasSdkChevron;

  @NonNull
  public final AppCompatTextView wasSdkInputAccount;

  @NonNull
  public final AppCompatImageView wasSdkLogoAccount;

  /**
   * Typed as plain View, so its lookup needs no cast and accepts a view of any type.
   */
  @NonNull
  public final View wasSdkSeparator;

  @NonNull
  public final ConstraintLayout wasSdkSsoBlock;

  /**
   * Private, so only bind creates instances, once every lookup has returned non-null.
   */
  private SuggestionAccountRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatTextView inputAccount,
      @NonNull AppCompatImageView logoAccount, @NonNull View separator,
      @NonNull ConstraintLayout ssoBlock) {
    this.rootView = rootView;
    this.wasSdkChevron = chevron;
    this.wasSdkInputAccount = inputAccount;
    this.wasSdkLogoAccount = logoAccount;
    this.wasSdkSeparator = separator;
    this.wasSdkSsoBlock = ssoBlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the row's own root comes back for bind; attaching happens below
    // only on request.
    View root = inflater.inflate(R.layout.was_suggestion_account_row, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionAccountRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the absent view for the error
    // message.
    missingId: {
      id = R.id.was_sdk_chevron;
      // A child that exists but has another type throws ClassCastException here instead of taking
      // the missing-id path.
      AppCompatImageView chevron = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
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
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.was_sdk_sso_block;
      ConstraintLayout ssoBlock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ssoBlock == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new SuggestionAccountRowBinding((RelativeLayout) rootView, chevron, inputAccount,
          logoAccount, separator, ssoBlock);
    }
    // Reached only through a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
