/*
 * Binds was_authentication_deported_passkey_fragment, whose NestedScrollView root holds a
 * LinearLayout, a Lottie animation and two TextViews. inflate builds the tree and delegates to
 * bind, which looks up the four children in a fixed order. The binding is built only when all four
 * are found; the first absent child stops the search and is named in a NullPointerException.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;


public final class DeportedPasskeyFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout deportedPasskeyLl;

  /**
   * A LottieAnimationView from the airbnb Lottie library. bind requires it just like the plain
   * widgets, so a layout without it fails to bind.
   */
  @NonNull
  public final LottieAnimationView loadingAomAnimation;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView title;

  private DeportedPasskeyFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout deportedPasskeyLl,
      @NonNull LottieAnimationView loadingAomAnimation, @NonNull TextView textContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deportedPasskeyLl = deportedPasskeyLl;
    this.loadingAomAnimation = loadingAomAnimation;
    this.textContent = textContent;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeportedPasskeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.was_authentication_deported_passkey_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeportedPasskeyFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of the four lookups decides which id is reported. If both text_content and title
    // are absent, the break happens at text_content, so only was_sdk_text_content appears in the
    // message.
    missingId: {
      id = R.id.was_sdk_deported_passkey_ll;
      LinearLayout deportedPasskeyLl = ViewBindings.findChildViewById(rootView, id);
      if (deportedPasskeyLl == null) {
        break missingId;
      }

      id = R.id.was_sdk_loading_aom_animation;
      LottieAnimationView loadingAomAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAomAnimation == null) {
        break missingId;
      }

      id = R.id.was_sdk_text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.was_sdk_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast expects a NestedScrollView. Construction happens only after all four checks
      // pass, so no field is ever null.
      return new DeportedPasskeyFragmentBinding((NestedScrollView) rootView, deportedPasskeyLl,
          loadingAomAnimation, textContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
