/*
 * Binds the passkey activity layout: a CoordinatorLayout root holding a fragment container and a
 * toolbar, whose own views are wrapped by a nested AppBarToolbarBinding. bind finds both children
 * by id, delegates the toolbar subtree to that nested binding's bind, and only then builds this
 * object.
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

public final class PasskeyDeportedActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView navWassupHost;

  @NonNull
  public final AppBarToolbarBinding navWassupToolbar;

  private PasskeyDeportedActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull AppBarToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.navWassupHost = fragmentContainer;
    this.navWassupToolbar = toolbarBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for a standalone root: inflates with no parent and without attaching.
   */
  @NonNull
  public static PasskeyDeportedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasskeyDeportedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.was_passkey_deported_use_case_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyDeportedActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_wassup_host;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_wassup_toolbar;
      // Kept as a plain View because only its subtree matters; the nested binding below handles
      // the toolbar's own children.
      View nav_wassup_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (nav_wassup_toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives the found toolbar
      // view.
      AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(nav_wassup_toolbar);

      return new PasskeyDeportedActivityBinding((CoordinatorLayout) rootView, fragmentContainer,
          toolbarBinding);
    }
    // The message names whichever of the two ids was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
