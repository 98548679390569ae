/*
 * Binds the wassup sign-in key activity layout, exposing only its CoordinatorLayout root. The
 * one-argument inflate delegates with no parent. The full form inflates detached, attaches on
 * request and passes the root to bind, which checks and casts it.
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


public final class WassupSignInKeyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private WassupSignInKeyBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WassupSignInKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is fine here because attachToParent is false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WassupSignInKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.was_sdk_wassup_sign_in_key_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WassupSignInKeyBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, a null root is the only check made before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CoordinatorLayout fails on this cast.
    return new WassupSignInKeyBinding((CoordinatorLayout) rootView);
  }
}
