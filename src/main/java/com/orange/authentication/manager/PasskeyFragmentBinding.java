/*
 * Binds was_authentication_passkey_fragment, a NestedScrollView holding a FrameLayout scene root
 * and a ConstraintLayout. inflate builds the tree and calls bind, which finds both children,
 * checking scene_root first. bind returns the binding, or throws a NullPointerException naming the
 * first absent id.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;


public final class PasskeyFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout passkeyConstraintLayout;

  /**
   * Found under R.id.scene_root; bind fails if the layout has no view with that id.
   */
  @NonNull
  public final FrameLayout sceneRoot;

  private PasskeyFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout passkeyConstraintLayout, @NonNull FrameLayout sceneRoot) {
    this.rootView = rootView;
    this.passkeyConstraintLayout = passkeyConstraintLayout;
    this.sceneRoot = sceneRoot;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the NestedScrollView as the returned root, so the cast in bind
    // holds. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.was_authentication_passkey_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // scene_root is checked before the constraint layout, so if both are missing the message
      // names scene_root.
      id = R.id.scene_root;
      FrameLayout sceneRoot = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoot == null) {
        break missingId;
      }

      id = R.id.was_authentication_passkey_fragment_cl;
      ConstraintLayout passkeyConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (passkeyConstraintLayout == null) {
        break missingId;
      }

      return new PasskeyFragmentBinding((NestedScrollView) rootView, passkeyConstraintLayout,
          sceneRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
