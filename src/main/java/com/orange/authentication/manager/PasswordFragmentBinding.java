/*
 * Binds the was_password_fragment layout to typed fields. These cover an avatar, confirm and lost
 * buttons, the given login and title texts, the password input layout and field, its error text,
 * the form and a fingerprint switch. inflate inflates the layout and passes the root to bind. bind
 * finds the eleven children by their was_sdk IDs in a fixed order and stores them under shorter
 * field names. It throws a NullPointerException naming the first ID it cannot find. The root must
 * be a NestedScrollView.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.password.PasswordEditText;

/**
 * Field names differ from the IDs they come from, so bind holds the only mapping between them; for
 * example, loginTitle comes from was_sdk_login_title_mdp and passwordErrorText from
 * was_sdk_pwd_editext_error.
 */
public final class PasswordFragmentBinding implements ViewBinding {
    public final AppCompatImageView avatar;
    public final AppCompatButton confirmButton;
    public final AppCompatButton lostButton;
    public final AppCompatTextView givenLogin;
    public final TextInputLayout inputLayoutPassword;
    public final RelativeLayout loginFirst;
    public final AppCompatTextView loginTitle;
    public final AppCompatTextView passwordErrorText;
    public final LinearLayout passwordForm;
    /**
     * Typed as PasswordEditText, so the view under was_sdk_smartauthent_explicit_id_password must
     * be that class or a subclass, or bind throws ClassCastException.
     */
    public final PasswordEditText passwordEditText;
    /**
     * Taken from was_sdk_with_fingerprint. It is the last view bind looks up, so its absence is
     * reported only after all ten earlier views were found.
     */
    public final SwitchCompat fingerprintSwitch;
    private final NestedScrollView rootView;
    /**
     * The two AppCompatButton and three AppCompatTextView parameters can be swapped without a
     * compile error, so any change must keep this order in step with bind's arguments.
     */
    private PasswordFragmentBinding(NestedScrollView rootView, AppCompatImageView avatar, AppCompatButton confirmButton, AppCompatButton lostButton, AppCompatTextView givenLogin, TextInputLayout inputLayoutPassword, RelativeLayout loginFirst, AppCompatTextView loginTitle, AppCompatTextView passwordErrorText, LinearLayout passwordForm, PasswordEditText passwordEditText, SwitchCompat fingerprintSwitch) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.confirmButton = confirmButton;
        this.lostButton = lostButton;
        this.givenLogin = givenLogin;
        this.inputLayoutPassword = inputLayoutPassword;
        this.loginFirst = loginFirst;
        this.loginTitle = loginTitle;
        this.passwordErrorText = passwordErrorText;
        this.passwordForm = passwordForm;
        this.passwordEditText = passwordEditText;
        this.fingerprintSwitch = fingerprintSwitch;
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot is false in the inflater call, so the parent only supplies layout params. When
     * attachToParent is true, the view is added before bind runs, so a failed bind leaves it
     * attached.
     */
    public static PasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.was_password_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The chain of checks stops at the first null, so only one missing ID is reported per call.
     * Example: with was_sdk_given_login and was_sdk_pwd_form both absent, the avatar, confirm and
     * lost views are found, the given-login lookup returns null, and only that ID is named.
     */
    public static PasswordFragmentBinding bind(View rootView) {
        AppCompatImageView wasSdkAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_avatar);
        if (wasSdkAvatar != null) {
            AppCompatButton wasSdkButtonConfirm = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.was_sdk_button_confirm);
            if (wasSdkButtonConfirm != null) {
                AppCompatButton wasSdkButtonLost = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.was_sdk_button_lost);
                if (wasSdkButtonLost != null) {
                    AppCompatTextView wasSdkGivenLogin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_given_login);
                    if (wasSdkGivenLogin != null) {
                        TextInputLayout wasSdkInputLayoutPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.was_sdk_input_layout_password);
                        if (wasSdkInputLayoutPassword != null) {
                            RelativeLayout wasSdkLoginFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.was_sdk_login_first);
                            if (wasSdkLoginFirst != null) {
                                AppCompatTextView wasSdkLoginTitleMdp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_login_title_mdp);
                                if (wasSdkLoginTitleMdp != null) {
                                    AppCompatTextView wasSdkPwdEditextError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_pwd_editext_error);
                                    if (wasSdkPwdEditextError != null) {
                                        LinearLayout wasSdkPwdForm = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.was_sdk_pwd_form);
                                        if (wasSdkPwdForm != null) {
                                            PasswordEditText wasSdkSmartauthentExplicitIdPassword = (PasswordEditText) ViewBindings.findChildViewById(rootView, R.id.was_sdk_smartauthent_explicit_id_password);
                                            if (wasSdkSmartauthentExplicitIdPassword != null) {
                                                SwitchCompat wasSdkWithFingerprint = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.was_sdk_with_fingerprint);
                                                if (wasSdkWithFingerprint != null) {
                                                    // Runs only after all eleven views are found.
                                                    // rootView is cast to NestedScrollView here, so a
                                                    // root of another type throws ClassCastException
                                                    // rather than a NullPointerException.
                                                    return new PasswordFragmentBinding((NestedScrollView) rootView, wasSdkAvatar, wasSdkButtonConfirm, wasSdkButtonLost, wasSdkGivenLogin, wasSdkInputLayoutPassword, wasSdkLoginFirst, wasSdkLoginTitleMdp, wasSdkPwdEditextError, wasSdkPwdForm, wasSdkSmartauthentExplicitIdPassword, wasSdkWithFingerprint);
                                                }
                                                // The throws appear from the innermost check
                                                // outward. This first throw names
                                                // was_sdk_with_fingerprint, the last lookup, and the
                                                // final throw names was_sdk_avatar.
                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_with_fingerprint));
                                            }
                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_smartauthent_explicit_id_password));
                                        }
                                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_pwd_form));
                                    }
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_pwd_editext_error));
                                }
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_login_title_mdp));
                            }
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_login_first));
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_input_layout_password));
                    }
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_given_login));
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_button_lost));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_button_confirm));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_avatar));
    }
}
