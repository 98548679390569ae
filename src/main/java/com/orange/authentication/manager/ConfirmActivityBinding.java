/*
 * Binds a screen with a CoordinatorLayout root: a loading panel with a progress bar and title, a
 * fragment container, and an included app bar whose toolbar is bound through AppBarToolbarBinding.
 * inflate creates the tree and passes it to bind. bind resolves the views in order and either
 * returns a fully populated instance or throws naming the first missing ID.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;


public final class ConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar wasCaProgress;

  @NonNull
  public final AppCompatTextView wasCaProgressTitle;

  @NonNull
  public final FragmentContainerView wasConfirmFragmentContainerView;

  @NonNull
  public final ConstraintLayout wasConfirmLoading;

  /**
   * This field holds a nested binding rather than a view, so the toolbar itself is reached as
   * wasConfirmToolbar.wasSdkToolbar.
   */
  @NonNull
  public final AppBarToolbarBinding wasConfirmToolbar;

  private ConfirmActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoadingProgressBar progress, @NonNull AppCompatTextView progressTitle,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout loadingLayout, @NonNull AppBarToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.wasCaProgress = progress;
    this.wasCaProgressTitle = progressTitle;
    this.wasConfirmFragmentContainerView = fragmentContainer;
    this.wasConfirmLoading = loadingLayout;
    this.wasConfirmToolbar = toolbarBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params, and the root is added afterwards so that bind
    // receives the inflated root itself. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.was_sdk_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.was_ca_progress;
      ContentLoadingProgressBar progress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.was_ca_progress_title;
      AppCompatTextView progressTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.was_confirm_fragment_container_view;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.was_confirm_loading;
      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.was_confirm_toolbar;
      // The included layout is fetched as a plain View because AppBarToolbarBinding.bind casts it
      // to AppBarLayout itself.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // This nested bind can throw its own NullPointerException for the toolbar ID inside the
      // include. That exception passes straight out without going through this method's missing-ID
      // path.
      AppBarToolbarBinding binding__toolbarBinding = AppBarToolbarBinding.bind(toolbarBinding);

      return new ConfirmActivityBinding((CoordinatorLayout) rootView, progress, progressTitle,
          fragmentContainer, loadingLayout, binding__toolbarBinding);
    }
    // id holds the last ID tried. For example, if the fragment container is absent, both progress
    // lookups have already succeeded and the message names was_confirm_fragment_container_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
