/*
 * Binds the wassup activity layout: a CoordinatorLayout root with a FragmentContainerView host and
 * a toolbar view that gets its own AppBarToolbarBinding. The one-argument inflate delegates with a
 * null parent and no attaching. The three-argument form inflates detached, attaches on request and
 * calls bind. bind throws a NullPointerException naming the first missing ID.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;


public final class WassupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView navWassupHost;

  @NonNull
  public final AppBarToolbarBinding navWassupToolbar;

  private WassupBinding(@NonNull CoordinatorLayout rootView, @NonNull FragmentContainerView navHost,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.navWassupHost = navHost;
    this.navWassupToolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WassupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false skips addView, so the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WassupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.was_sdk_wassup_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WassupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view, reported below if that view is missing.
    int id;
    missingId: {
      id = R.id.nav_wassup_host;
      FragmentContainerView navHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.nav_wassup_toolbar;
      // Fetched as a plain View because it is handed to AppBarToolbarBinding.bind rather than
      // stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call sits outside the missing-ID handling, so any exception it throws propagates from
      // here unchanged.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(toolbar);

      // A root that is not a CoordinatorLayout throws ClassCastException here, after both lookups
      // have passed.
      return new WassupBinding((CoordinatorLayout) rootView, navHost, binding_toolbar);
    }
    // Reached only through a break, with id naming the host or toolbar ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
