/*
 * Binds the layout was_confirm_mobile_connect_fragment to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up the one required child, a FragmentContainerView,
 * and stores it with the ConstraintLayout root. A missing child stops binding with a
 * NullPointerException that names the absent id.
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


public final class ConfirmMobileConnectFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerView;

  private ConfirmMobileConnectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmMobileConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root, so bind sees the
    // ConstraintLayout itself rather than parent. parent still supplies the layout params, and the
    // root is attached by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.was_confirm_mobile_connect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmMobileConnectFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.was_confirm_mobile_connect_fragment_container_view;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      return new ConfirmMobileConnectFragmentBinding((ConstraintLayout) rootView, containerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
