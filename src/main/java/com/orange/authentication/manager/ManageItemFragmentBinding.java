/*
 * Gives typed access to the views of the manage-item layout under a LinearLayoutCompat root: two
 * buttons, two images, three text views, a constraint block and a separator view. inflate creates
 * the view tree from its layout and delegates to bind. bind resolves the nine required children in
 * a fixed order and builds the binding only when all are present. Callers hold the binding, read
 * its public fields and use getRoot to reach the item's top view.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Every field is final and non-null by contract, because bind refuses to construct an instance
 * while any child lookup returns null.
 */
public final class ManageItemFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton wasSdkLoginButtonDelete;

  @NonNull
  public final AppCompatButton wasSdkLoginButtonDisconnect;

  @NonNull
  public final AppCompatImageView wasSdkManageAvatar;

  @NonNull
  public final ConstraintLayout wasSdkManageBlock;

  @NonNull
  public final AppCompatImageView wasSdkManageImage;

  @NonNull
  public final AppCompatTextView wasSdkManageInfo;

  @NonNull
  public final AppCompatTextView wasSdkManageLogin;

  /**
   * Typed as plain View, so bind skips the cast it applies to the other children and accepts any
   * widget kind with this id.
   */
  @NonNull
  public final View wasSdkManageSeparator;

  @NonNull
  public final AppCompatTextView wasSdkManageState;

  private ManageItemFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton deleteButton, @NonNull AppCompatButton disconnectButton,
      @NonNull AppCompatImageView avatarImage, @NonNull ConstraintLayout blockLayout,
      @NonNull AppCompatImageView manageImage, @NonNull AppCompatTextView infoText,
      @NonNull AppCompatTextView loginText, @NonNull View separator,
      @NonNull AppCompatTextView stateText) {
    this.rootView = rootView;
    this.wasSdkLoginButtonDelete = deleteButton;
    this.wasSdkLoginButtonDisconnect = disconnectButton;
    this.wasSdkManageAvatar = avatarImage;
    this.wasSdkManageBlock = blockLayout;
    this.wasSdkManageImage = manageImage;
    this.wasSdkManageInfo = infoText;
    this.wasSdkManageLogin = loginText;
    this.wasSdkManageSeparator = separator;
    this.wasSdkManageState = stateText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params that fit
    // that parent. The explicit addView then attaches it only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.was_manage_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Each null lookup breaks out with id still
    // set to the view just searched, so the thrown message names exactly that resource, such as
    // the disconnect button when only it is absent.
    missingId: {
      id = R.id.was_sdk_login_button_delete;
      AppCompatButton deleteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_button_disconnect;
      AppCompatButton disconnectButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_manage_avatar;
      AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.was_sdk_manage_block;
      ConstraintLayout blockLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.was_sdk_manage_image;
      AppCompatImageView manageImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (manageImage == null) {
        break missingId;
      }

      id = R.id.was_sdk_manage_info;
      AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.was_sdk_manage_login;
      AppCompatTextView loginText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.was_sdk_manage_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.was_sdk_manage_state;
      AppCompatTextView stateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast requires the inflated layout's
      // top view to be a LinearLayoutCompat.
      return new ManageItemFragmentBinding((LinearLayoutCompat) rootView, deleteButton,
          disconnectButton, avatarImage, blockLayout, manageImage, infoText, loginText, separator,
          stateText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
