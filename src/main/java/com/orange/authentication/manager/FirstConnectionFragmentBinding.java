/*
 * Binds was_first_connection_fragment, a NestedScrollView screen with a mobile section and an
 * internet section, each made of a header, a content layout and buttons. inflate creates the tree
 * and hands the root to bind, which checks ten children one by one and builds the binding only if
 * every one exists. The two header children are not stored as raw views: each is passed to
 * SdkHeaderBinding.bind and the resulting nested binding is kept. The first missing child ends
 * binding with a NullPointerException naming its id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;


public final class FirstConnectionFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatButton firstInternetButton;

  @NonNull
  public final AppCompatButton firstInternetButtonTwo;

  @NonNull
  public final LinearLayoutCompat internetContent;

  /**
   * Nested binding for the internet header, created in bind from the view found under
   * was_sdk_internet_header.
   */
  @NonNull
  public final SdkHeaderBinding internetHeader;

  @NonNull
  public final AppCompatButton mobileButton;

  @NonNull
  public final LinearLayoutCompat mobileContent;

  @NonNull
  public final SdkHeaderBinding mobileHeader;

  /**
   * Typed as a plain View, so any widget class may carry the was_sdk_mobile_separator id.
   */
  @NonNull
  public final View mobileSeparator;

  @NonNull
  public final AppCompatTextView title;

  private FirstConnectionFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatButton firstInternetButton,
      @NonNull AppCompatButton firstInternetButtonTwo,
      @NonNull LinearLayoutCompat internetContent, @NonNull SdkHeaderBinding internetHeader,
      @NonNull AppCompatButton mobileButton, @NonNull LinearLayoutCompat mobileContent,
      @NonNull SdkHeaderBinding mobileHeader, @NonNull View mobileSeparator,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.firstInternetButton = firstInternetButton;
    this.firstInternetButtonTwo = firstInternetButtonTwo;
    this.internetContent = internetContent;
    this.internetHeader = internetHeader;
    this.mobileButton = mobileButton;
    this.mobileContent = mobileContent;
    this.mobileHeader = mobileHeader;
    this.mobileSeparator = mobileSeparator;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the NestedScrollView root itself. When attachToParent is
    // true, the view is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.was_first_connection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstConnectionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, not in field order. description and
      // title are checked before the buttons, so if both title and a button are missing,
      // was_firstconnection_title is the id reported.
      id = R.id.was_firstconnection_desc;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.was_firstconnection_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.was_sdk_first_internet_button;
      AppCompatButton firstInternetButton = ViewBindings.findChildViewById(rootView, id);
      if (firstInternetButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_first_internet_button_two;
      AppCompatButton firstInternetButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (firstInternetButtonTwo == null) {
        break missingId;
      }

      id = R.id.was_sdk_internet_content;
      LinearLayoutCompat internetContent = ViewBindings.findChildViewById(rootView, id);
      if (internetContent == null) {
        break missingId;
      }

      id = R.id.was_sdk_internet_header;
      // Fetched as a plain View and null-checked first, so SdkHeaderBinding.bind below is only
      // ever called with a found view.
      View internetHeader = ViewBindings.findChildViewById(rootView, id);
      if (internetHeader == null) {
        break missingId;
      }
      SdkHeaderBinding binding_internetHeader = SdkHeaderBinding.bind(internetHeader);

      id = R.id.was_sdk_mobile_button;
      AppCompatButton mobileButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_mobile_content;
      LinearLayoutCompat mobileContent = ViewBindings.findChildViewById(rootView, id);
      if (mobileContent == null) {
        break missingId;
      }

      id = R.id.was_sdk_mobile_header;
      View mobileHeader = ViewBindings.findChildViewById(rootView, id);
      if (mobileHeader == null) {
        break missingId;
      }
      // Same wrapping as the internet header, so both header fields hold SdkHeaderBinding objects
      // rather than views.
      SdkHeaderBinding binding_mobileHeader = SdkHeaderBinding.bind(mobileHeader);

      id = R.id.was_sdk_mobile_separator;
      View mobileSeparator = ViewBindings.findChildViewById(rootView, id);
      if (mobileSeparator == null) {
        break missingId;
      }

      // Constructor arguments follow field order, which differs from lookup order: title, found
      // second, is passed last.
      return new FirstConnectionFragmentBinding((NestedScrollView) rootView, description,
          firstInternetButton, firstInternetButtonTwo, internetContent, binding_internetHeader,
          mobileButton, mobileContent, binding_mobileHeader, mobileSeparator, title);
    }
    // Reached only by break missingId, with id holding the last id tried. For example, if the
    // seven earlier children exist but the mobile content layout is absent, the message names
    // was_sdk_mobile_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
