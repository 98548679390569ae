/*
 * Binds was_aom_promotion_fragment, a ConstraintLayout root holding one FragmentContainerView
 * under nav_promotion_aom_host. inflate creates the tree and defers to bind, which fails with a
 * NullPointerException naming the id when that container is absent.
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


public final class PromotionAomFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container view for nested fragments. bind ensures it is non-null, and because it is final it
   * stays the same view for the binding's lifetime.
   */
  @NonNull
  public final FragmentContainerView navPromotionAomHost;

  private PromotionAomFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navPromotionAomHost) {
    this.rootView = rootView;
    this.navPromotionAomHost = navPromotionAomHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionAomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself, which bind then casts to
    // ConstraintLayout; any other root type raises ClassCastException there. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.was_aom_promotion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionAomFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nav_promotion_aom_host;
      FragmentContainerView navPromotionAomHost = ViewBindings.findChildViewById(rootView, id);
      if (navPromotionAomHost == null) {
        break missingId;
      }

      return new PromotionAomFragmentBinding((ConstraintLayout) rootView, navPromotionAomHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
