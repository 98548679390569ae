/*
 * Maps the mobile connect layout onto thirteen typed fields under a NestedScrollView root: a
 * constraint barrier, two relative layouts, three buttons, three images and four text views.
 * Construction goes through inflate, which builds the tree, then bind, which looks each child up
 * by id in declaration order, casts it and passes the full set to the private constructor. A
 * binding exists only if every child was found, so code using it can read any field without null
 * checks. Otherwise bind throws a NullPointerException carrying the missing view's resource name.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

public final class MobileConnectFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The barrier is a ConstraintLayout helper rather than visible content. It is still a required
   * child, so its absence fails the whole bind.
   */
  @NonNull
  public final Barrier wasMcBarrier;

  @NonNull
  public final RelativeLayout wasSdkInfoBackground;

  @NonNull
  public final AppCompatImageView wasSdkMcAvatar;

  @NonNull
  public final AppCompatButton wasSdkMcButtonLost;

  @NonNull
  public final AppCompatButton wasSdkMcButtonPassword;

  @NonNull
  public final AppCompatButton wasSdkMcButtonStart;

  @NonNull
  public final AppCompatTextView wasSdkMcDesc;

  @NonNull
  public final RelativeLayout wasSdkMcFirst;

  @NonNull
  public final AppCompatImageView wasSdkMcIc;

  /**
   * Declared as TextView rather than AppCompatTextView, so bind casts to the broader type and
   * accepts any TextView subclass here and for the mclogin field.
   */
  @NonNull
  public final TextView wasSdkMcSecu;

  @NonNull
  public final AppCompatTextView wasSdkMcTitle;

  @NonNull
  public final TextView wasSdkMclogin;

  @NonNull
  public final AppCompatImageView wasSdkMclogo;

  /**
   * Reachable only from bind, which passes arguments in the same order they are declared and
   * looked up.
   */
  private MobileConnectFragmentBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull RelativeLayout infoBackground, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatButton lostButton, @NonNull AppCompatButton passwordButton,
      @NonNull AppCompatButton startButton, @NonNull AppCompatTextView descText,
      @NonNull RelativeLayout firstLayout, @NonNull AppCompatImageView icImage,
      @NonNull TextView secuText, @NonNull AppCompatTextView titleText,
      @NonNull TextView mcLoginText, @NonNull AppCompatImageView logoImage) {
    this.rootView = rootView;
    this.wasMcBarrier = barrier;
    this.wasSdkInfoBackground = infoBackground;
    this.wasSdkMcAvatar = avatarImage;
    this.wasSdkMcButtonLost = lostButton;
    this.wasSdkMcButtonPassword = passwordButton;
    this.wasSdkMcButtonStart = startButton;
    this.wasSdkMcDesc = descText;
    this.wasSdkMcFirst = firstLayout;
    this.wasSdkMcIc = icImage;
    this.wasSdkMcSecu = secuText;
    this.wasSdkMcTitle = titleText;
    this.wasSdkMclogin = mcLoginText;
    this.wasSdkMclogo = logoImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. When attachToParent is
    // true the root is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.was_mobile_connect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileConnectFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that, on a break, id names the view that failed.
    // For example, with the barrier and info background found but the avatar absent, the exception
    // names the avatar's resource.
    missingId: {
      id = R.id.was_mc_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.was_sdk_info_background;
      RelativeLayout infoBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoBackground == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_avatar;
      AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_button_lost;
      AppCompatButton lostButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (lostButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_button_password;
      AppCompatButton passwordButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (passwordButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_button_start;
      AppCompatButton startButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_desc;
      AppCompatTextView descText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_first;
      RelativeLayout firstLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_ic;
      AppCompatImageView icImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icImage == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_secu;
      TextView secuText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secuText == null) {
        break missingId;
      }

      id = R.id.was_sdk_mc_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.was_sdk_mclogin;
      TextView mcLoginText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mcLoginText == null) {
        break missingId;
      }

      id = R.id.was_sdk_mclogo;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // All thirteen children were resolved at this point. The root cast fails with
      // ClassCastException if bind is given a view that is not a NestedScrollView.
      return new MobileConnectFragmentBinding((NestedScrollView) rootView, barrier, infoBackground,
          avatarImage, lostButton, passwordButton, startButton, descText, firstLayout, icImage,
          secuText, titleText, mcLoginText, logoImage);
    }
    // Reached only through a break; converts the last assigned id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
