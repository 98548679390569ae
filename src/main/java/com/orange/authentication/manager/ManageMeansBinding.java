/*
 * Binds a screen with a CoordinatorLayout root that holds a fragment container and a toolbar.
 * inflate builds the tree from the layout resource and passes it to bind. bind looks up navHost
 * first, then the toolbar, and throws naming the first one it fails to find. The constructor is
 * private, so instances come only from bind.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;


public final class ManageMeansBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView navHost;

  @NonNull
  public final Toolbar wasSdkToolbarManageMeansLayout;

  private ManageMeansBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView navHost, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navHost = navHost;
    this.wasSdkToolbarManageMeansLayout = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageMeansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageMeansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params, and attachment happens afterwards, so bind gets the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.was_sdk_manage_means_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageMeansBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one error exit, and id tells that exit which of the two
    // failed.
    missingId: {
      id = R.id.nav_host;
      FragmentContainerView navHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.was_sdk_toolbar_manage_means_layout;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new ManageMeansBinding((CoordinatorLayout) rootView, navHost, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
