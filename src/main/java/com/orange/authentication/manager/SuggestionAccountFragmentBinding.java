/*
 * Binds the suggestion-account layout: inflate builds the view tree, and bind finds each required
 * child by id and stores it in a final public field. The root is a NestedScrollView; if any
 * required child is absent, bind throws a NullPointerException naming the missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class SuggestionAccountFragmentBinding implements ViewBinding {
  /**
   * The same object as scrollView; getRoot hands it back.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView wasSdkChevron;

  @NonNull
  public final AppCompatTextView wasSdkInputAccount;

  @NonNull
  public final AppCompatImageView wasSdkOtherLogoAccount;

  @NonNull
  public final RecyclerView wasSuggestionAccountList;

  /**
   * Not looked up by id; bind casts the root view itself, so this field and rootView always refer
   * to the same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView wasSuggestionAccountTitle;

  @NonNull
  public final ContentLoadingProgressBar wasSuggestionProgress;

  @NonNull
  public final RelativeLayout wasSuggestionUserOtherAccount;

  @NonNull
  public final ConstraintLayout wasSuggestionWaiting;

  @NonNull
  public final Space wasTopSpace;

  @NonNull
  public final Space wasTopSpaceBetween;

  private SuggestionAccountFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatTextView inputAccount,
      @NonNull AppCompatImageView otherLogoAccount, @NonNull RecyclerView accountList,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView title,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RelativeLayout userOtherAccount,
      @NonNull ConstraintLayout waiting, @NonNull Space topSpace,
      @NonNull Space topSpaceBetween) {
    this.rootView = rootView;
    this.wasSdkChevron = chevron;
    this.wasSdkInputAccount = inputAccount;
    this.wasSdkOtherLogoAccount = otherLogoAccount;
    this.wasSuggestionAccountList = accountList;
    this.scrollView = scrollView;
    this.wasSuggestionAccountTitle = title;
    this.wasSuggestionProgress = progressBar;
    this.wasSuggestionUserOtherAccount = userOtherAccount;
    this.wasSuggestionWaiting = waiting;
    this.wasTopSpace = topSpace;
    this.wasTopSpaceBetween = topSpaceBetween;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the view that was inflated or passed to bind, not a child.
    return rootView;
  }

  @NonNull
  public static SuggestionAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params but returns the
    // layout's own root, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.was_suggestion_account_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionAccountFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Leaving this block through break means a required child is absent; reaching the return means
    // all ten lookups found their view.
    missingId: {
      id = R.id.was_sdk_chevron;
      // findChildViewById searches below the root and returns null when no view has the id; a view
      // of another type fails the cast with ClassCastException instead.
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
      AppCompatImageView otherLogoAccount = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherLogoAccount == null) {
        break missingId;
      }

      id = R.id.was_suggestion_account_list;
      RecyclerView accountList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      // Cast without an id check: if the root is not a NestedScrollView, a ClassCastException is
      // thrown here rather than the missing-view error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.was_suggestion_account_title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.was_suggestion_progress;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.was_suggestion_user_other_account;
      RelativeLayout userOtherAccount = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (userOtherAccount == null) {
        break missingId;
      }

      id = R.id.was_suggestion_waiting;
      ConstraintLayout waiting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (waiting == null) {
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

      return new SuggestionAccountFragmentBinding((NestedScrollView) rootView, chevron, inputAccount,
          otherLogoAccount, accountList, scrollView, title, progressBar, userOtherAccount, waiting,
          topSpace, topSpaceBetween);
    }
    // getResourceName turns the numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
