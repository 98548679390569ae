/*
 * Binds the mobile connect sign-in layout, whose ConstraintLayout root holds a single required
 * FragmentContainerView. inflate creates the tree unattached, optionally adds it to the parent,
 * then calls bind. bind looks up the container and, if it is absent, throws a NullPointerException
 * naming its ID instead of building the binding.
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
import androidx.fragment.app.FragmentContainerView;


public final class SignInMobileConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView wasSignInMobileConnectFragmentContainerView;

  private SignInMobileConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.wasSignInMobileConnectFragmentContainerView = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInMobileConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.was_sign_in_mobile_connect_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInMobileConnectBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view, reported below if that view is missing.
    int id;
    missingId: {
      id = R.id.was_sign_in_mobile_connect_fragment_container_view;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // once the container has been found.
      return new SignInMobileConnectBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    // Only one lookup can fail, so id is always the container's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
