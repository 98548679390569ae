/*
 * Binds the screen loader layout, which exposes no child views, only its ConstraintLayout root.
 * inflate inflates without attaching, adds the root to the parent on request, and passes it to
 * bind, which only checks and casts the root.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class SignInScreenLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SignInScreenLoaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInScreenLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.was_sign_in_screen_loader_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInScreenLoaderBinding bind(@NonNull View rootView) {
    // With no IDs to look up, a null root is the only failure checked before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails on this cast.
    return new SignInScreenLoaderBinding((ConstraintLayout) rootView);
  }
}
