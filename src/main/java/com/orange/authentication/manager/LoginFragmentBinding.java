/*
 * Binds the login form layout to typed view fields so callers reach its controls without repeated
 * lookups. inflate builds the view tree and hands it to bind. bind finds each required child by
 * id, casts it to its widget type and passes all of them to the private constructor in one step.
 * Every field is final and set once, so a binding either holds all seven children or is never
 * created. A missing child ends in a NullPointerException naming the absent id.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a root NestedScrollView and seven child views. The child fields are public final so
 * callers read them directly, while the root is exposed only through getRoot.
 */
public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton wasSdkFirst;

  @NonNull
  public final AppCompatButton wasSdkLoginButtonResume;

  @NonNull
  public final TextInputEditText wasSdkLoginEditext;

  @NonNull
  public final AppCompatTextView wasSdkLoginEditextError;

  @NonNull
  public final LinearLayout wasSdkLoginForm;

  @NonNull
  public final TextInputLayout wasSdkLoginTextinput;

  @NonNull
  public final AppCompatTextView wasSdkLoginTitleAnother;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found and is non-null.
   */
  private LoginFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton resumeButton,
      @NonNull TextInputEditText loginEditText, @NonNull AppCompatTextView loginEditTextError,
      @NonNull LinearLayout loginForm, @NonNull TextInputLayout loginTextInput,
      @NonNull AppCompatTextView titleAnother) {
    this.rootView = rootView;
    this.wasSdkFirst = firstButton;
    this.wasSdkLoginButtonResume = resumeButton;
    this.wasSdkLoginEditext = loginEditText;
    this.wasSdkLoginEditextError = loginEditTextError;
    this.wasSdkLoginForm = loginForm;
    this.wasSdkLoginTextinput = loginTextInput;
    this.wasSdkLoginTitleAnother = titleAnother;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view yet. When attachToParent is true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.was_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id holding the first missing
    // view. For example, if the first button is found but the resume button is not, the message
    // names the resume button's resource.
    missingId: {
      id = R.id.was_sdk_first;
      AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_button_resume;
      AppCompatButton resumeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_editext;
      TextInputEditText loginEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_editext_error;
      AppCompatTextView loginEditTextError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginEditTextError == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_form;
      LinearLayout loginForm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_textinput;
      TextInputLayout loginTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginTextInput == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_title_another;
      AppCompatTextView titleAnother = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleAnother == null) {
        break missingId;
      }

      // The cast assumes the given root is the layout's NestedScrollView; any other root type
      // raises ClassCastException.
      return new LoginFragmentBinding((NestedScrollView) rootView, firstButton, resumeButton,
          loginEditText, loginEditTextError, loginForm, loginTextInput, titleAnother);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
