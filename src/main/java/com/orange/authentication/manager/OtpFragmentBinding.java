/*
 * Binds was_authenticate_otp_fragment, a NestedScrollView screen holding an image, several text
 * views, two buttons, a Material text input with its edit text, and grouping layouts. inflate
 * builds the tree and passes the root to bind, which resolves thirteen children in alphabetical id
 * order and only then constructs the binding. An absent child stops binding with a
 * NullPointerException that names the missing id, so a returned binding has every field set.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public final class OtpFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatTextView bodyOtp;

  @NonNull
  public final AppCompatTextView givenLogin;

  @NonNull
  public final RelativeLayout loginFirst;

  @NonNull
  public final AppCompatButton newOtpButton;

  @NonNull
  public final AppCompatButton otpConfirmButton;

  /**
   * A TextInputEditText from the Material library. It is looked up by its own id, separately from
   * the TextInputLayout in otpTextInput, so both views must carry their ids in the layout.
   */
  @NonNull
  public final TextInputEditText otpEditText;

  @NonNull
  public final AppCompatTextView otpEditTextError;

  @NonNull
  public final LinearLayout otpForm;

  @NonNull
  public final RelativeLayout otpNewView;

  @NonNull
  public final AppCompatTextView otpNewText;

  @NonNull
  public final TextInputLayout otpTextInput;

  @NonNull
  public final AppCompatTextView titleOtp;

  /**
   * Private: instances come only from bind, which ensures all fourteen arguments are found,
   * non-null views.
   */
  private OtpFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatTextView bodyOtp,
      @NonNull AppCompatTextView givenLogin, @NonNull RelativeLayout loginFirst,
      @NonNull AppCompatButton newOtpButton, @NonNull AppCompatButton otpConfirmButton,
      @NonNull TextInputEditText otpEditText, @NonNull AppCompatTextView otpEditTextError,
      @NonNull LinearLayout otpForm, @NonNull RelativeLayout otpNewView,
      @NonNull AppCompatTextView otpNewText, @NonNull TextInputLayout otpTextInput,
      @NonNull AppCompatTextView titleOtp) {
    // The constructor only assigns and does no checks, relying on bind for the non-null
    // guarantees.
    this.rootView = rootView;
    this.avatar = avatar;
    this.bodyOtp = bodyOtp;
    this.givenLogin = givenLogin;
    this.loginFirst = loginFirst;
    this.newOtpButton = newOtpButton;
    this.otpConfirmButton = otpConfirmButton;
    this.otpEditText = otpEditText;
    this.otpEditTextError = otpEditTextError;
    this.otpForm = otpForm;
    this.otpNewView = otpNewView;
    this.otpNewText = otpNewText;
    this.otpTextInput = otpTextInput;
    this.titleOtp = titleOtp;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the returned view is the NestedScrollView root
    // that bind casts. Attaching is then done by addView, which needs a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.was_authenticate_otp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order matters only for the error message. If both was_sdk_body_otp and
      // was_sdk_title_otp are absent, the break happens at body_otp, the second lookup, and that
      // name is reported.
      id = R.id.was_sdk_avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.was_sdk_body_otp;
      AppCompatTextView bodyOtp = ViewBindings.findChildViewById(rootView, id);
      if (bodyOtp == null) {
        break missingId;
      }

      id = R.id.was_sdk_given_login;
      AppCompatTextView givenLogin = ViewBindings.findChildViewById(rootView, id);
      if (givenLogin == null) {
        break missingId;
      }

      id = R.id.was_sdk_login_first;
      RelativeLayout loginFirst = ViewBindings.findChildViewById(rootView, id);
      if (loginFirst == null) {
        break missingId;
      }

      id = R.id.was_sdk_newotp;
      AppCompatButton newOtpButton = ViewBindings.findChildViewById(rootView, id);
      if (newOtpButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_otp_confirm;
      AppCompatButton otpConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (otpConfirmButton == null) {
        break missingId;
      }

      // The search starts from rootView, not from otpTextInput, so the edit text is found by id
      // wherever it sits among the root's descendants.
      id = R.id.was_sdk_otp_editext;
      TextInputEditText otpEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.was_sdk_otp_editext_error;
      AppCompatTextView otpEditTextError = ViewBindings.findChildViewById(rootView, id);
      if (otpEditTextError == null) {
        break missingId;
      }

      id = R.id.was_sdk_otp_form;
      LinearLayout otpForm = ViewBindings.findChildViewById(rootView, id);
      if (otpForm == null) {
        break missingId;
      }

      id = R.id.was_sdk_otp_new_view;
      RelativeLayout otpNewView = ViewBindings.findChildViewById(rootView, id);
      if (otpNewView == null) {
        break missingId;
      }

      id = R.id.was_sdk_otp_newtext;
      AppCompatTextView otpNewText = ViewBindings.findChildViewById(rootView, id);
      if (otpNewText == null) {
        break missingId;
      }

      id = R.id.was_sdk_otp_textinput;
      TextInputLayout otpTextInput = ViewBindings.findChildViewById(rootView, id);
      if (otpTextInput == null) {
        break missingId;
      }

      id = R.id.was_sdk_title_otp;
      AppCompatTextView titleOtp = ViewBindings.findChildViewById(rootView, id);
      if (titleOtp == null) {
        break missingId;
      }

      // The cast assumes a NestedScrollView root. A different root type raises ClassCastException,
      // but only after all thirteen lookups have succeeded.
      return new OtpFragmentBinding((NestedScrollView) rootView, avatar, bodyOtp, givenLogin,
          loginFirst, newOtpButton, otpConfirmButton, otpEditText, otpEditTextError, otpForm,
          otpNewView, otpNewText, otpTextInput, titleOtp);
    }
    // Reached only via break missingId. getResourceName expands id into a full package:type/entry
    // name, so the message carries the readable id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
