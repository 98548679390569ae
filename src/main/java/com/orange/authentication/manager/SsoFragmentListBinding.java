/*
 * Binds the SSO list layout, whose NestedScrollView root holds a chevron, account text, another
 * account logo, an account layout, a RecyclerView list, a title and two spaces. bind looks up
 * eight child IDs in alphabetical order and stops at the first missing one, throwing a
 * NullPointerException that names it. inflate inflates detached, attaches on request, and feeds
 * bind. The root itself is exposed twice, through getRoot and through the scrollView field.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;


public final class SsoFragmentListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView wasSdkChevron;

  @NonNull
  public final AppCompatTextView wasSdkInputAccount;

  @NonNull
  public final AppCompatImageView wasSdkOtherLogoAccount;

  @NonNull
  public final RelativeLayout wasUserOtherAccount;

  /**
   * Holds the same object as rootView. It is not looked up by ID.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView wasSsoList;

  @NonNull
  public final AppCompatTextView wasSsoTitle;

  @NonNull
  public final Space wasTopSpace;

  @NonNull
  public final Space wasTopSpaceBetween;

  private SsoFragmentListBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatTextView inputAccount,
      @NonNull AppCompatImageView otherLogo, @NonNull RelativeLayout otherAccountLayout,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView ssoList,
      @NonNull AppCompatTextView ssoTitle, @NonNull Space topSpace,
      @NonNull Space topSpaceBetween) {
    this.rootView = rootView;
    this.wasSdkChevron = chevron;
    this.wasSdkInputAccount = inputAccount;
    this.wasSdkOtherLogoAccount = otherLogo;
    this.wasUserOtherAccount = otherAccountLayout;
    this.scrollView = scrollView;
    this.wasSsoList = ssoList;
    this.wasSsoTitle = ssoTitle;
    this.wasTopSpace = topSpace;
    this.wasTopSpaceBetween = topSpaceBetween;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root, which bind needs as its search root.
    View root = inflater.inflate(R.layout.was_sso_fragment_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoFragmentListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view, reported below if that view is missing.
    int id;
    // Lookups stop at the first null. With was_sso_list and was_top_space both missing, id holds
    // was_sso_list when the block is left, and only that ID is reported.
    missingId: {
      id = R.id.was_sdk_chevron;
      AppCompatImageView chevron = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.was_sdk_input_account;
      AppCompatTextView inputAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputAccount == null) {
        break missingId;
      }

      id = R.id.was_sdk_other_logo_account;
      AppCompatImageView otherLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherLogo == null) {
        break missingId;
      }

      id = R.id.was_sso_list;
      RecyclerView ssoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ssoList == null) {
        break missingId;
      }

      // Taken from the cast root, so this step cannot break out. If the root is not a
      // NestedScrollView, a ClassCastException is thrown here, after the first four lookups have
      // passed.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.was_sso_title;
      AppCompatTextView ssoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ssoTitle == null) {
        break missingId;
      }

      id = R.id.was_top_space;
      Space topSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.was_top_space_between;
      Space topSpaceBetween = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topSpaceBetween == null) {
        break missingId;
      }

      id = R.id.was_user_other_account;
      RelativeLayout otherAccountLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherAccountLayout == null) {
        break missingId;
      }

      // The scrollView cast has already succeeded by this point, so this cast cannot fail.
      return new SsoFragmentListBinding((NestedScrollView) rootView, chevron, inputAccount,
          otherLogo, otherAccountLayout, scrollView, ssoList, ssoTitle, topSpace, topSpaceBetween);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
