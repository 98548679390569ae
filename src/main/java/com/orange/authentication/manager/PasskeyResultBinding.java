/*
 * Binds the was_passkey_result_fragment layout to typed fields: two buttons, a loading overlay, a
 * result content container with its message text, a Lottie animation, a RelativeLayout and a
 * title. inflate inflates the layout and hands the root to bind. bind looks up the eight children
 * by ID and throws a NullPointerException naming the first one missing. The root itself must be a
 * NestedScrollView. Fields are set once in the private constructor and never changed.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Two fields are AppCompatButtons. aomActivationContinueLinkTextView is one of them, because bind
 * casts the view under aom_activation_continue_link_text_view to AppCompatButton.
 */
public final class PasskeyResultBinding implements ViewBinding {
    public final AppCompatButton aomActivationContinueLinkTextView;
    public final FrameLayout wasSdkLoadingOverlay;
    public final ConstraintLayout wasSdkPasskeyResultContent;
    public final LottieAnimationView wasSdkResultAnimation;
    public final TextView wasTitle;
    public final RelativeLayout wasSdkRl;
    public final AppCompatButton wasResultButton;
    public final TextView wasSdkPasskeyResultContentMessage;
    private final NestedScrollView rootView;
    /**
     * Parameter order matches bind's lookup order. The two AppCompatButton parameters come first
     * and can be swapped without a compile error.
     */
    private PasskeyResultBinding(NestedScrollView rootView, AppCompatButton continueLinkButton, AppCompatButton resultButton, FrameLayout loadingOverlay, ConstraintLayout passkeyResultContent, TextView passkeyResultContentMessage, LottieAnimationView resultAnimation, RelativeLayout sdkRl, TextView title) {
        this.rootView = rootView;
        this.aomActivationContinueLinkTextView = continueLinkButton;
        this.wasResultButton = resultButton;
        this.wasSdkLoadingOverlay = loadingOverlay;
        this.wasSdkPasskeyResultContent = passkeyResultContent;
        this.wasSdkPasskeyResultContentMessage = passkeyResultContentMessage;
        this.wasSdkResultAnimation = resultAnimation;
        this.wasSdkRl = sdkRl;
        this.wasTitle = title;
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Passing false to the inflater keeps it from attaching the view, so addView below controls
     * attachment. bind then runs on the new root whether or not it was attached.
     */
    public static PasskeyResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.was_passkey_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups go in a fixed order starting at aom_activation_continue_link_text_view. The first
     * null result throws, so when several views are missing, only the earliest in this order is
     * reported. A found view of the wrong class throws ClassCastException at its cast instead.
     */
    public static PasskeyResultBinding bind(View rootView) {
        AppCompatButton aomActivationContinueLinkTextView = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.aom_activation_continue_link_text_view);
        if (aomActivationContinueLinkTextView != null) {
            AppCompatButton wasResultButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.was_result_button);
            if (wasResultButton != null) {
                FrameLayout wasSdkLoadingOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.was_sdk_loading_overlay);
                if (wasSdkLoadingOverlay != null) {
                    ConstraintLayout wasSdkPasskeyResultContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.was_sdk_passkey_result_content);
                    if (wasSdkPasskeyResultContent != null) {
                        TextView wasSdkPasskeyResultContentMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_passkey_result_content_message);
                        if (wasSdkPasskeyResultContentMessage != null) {
                            LottieAnimationView wasSdkResultAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.was_sdk_result_animation);
                            if (wasSdkResultAnimation != null) {
                                RelativeLayout wasSdkRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.was_sdk_rl);
                                if (wasSdkRl != null) {
                                    TextView wasTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.was_title);
                                    if (wasTitle != null) {
                                        // Reached only when all eight lookups return non-null. The
                                        // NestedScrollView cast on rootView comes last, so a root
                                        // of another type fails here.
                                        return new PasskeyResultBinding((NestedScrollView) rootView, aomActivationContinueLinkTextView, wasResultButton, wasSdkLoadingOverlay, wasSdkPasskeyResultContent, wasSdkPasskeyResultContentMessage, wasSdkResultAnimation, wasSdkRl, wasTitle);
                                    }
                                    // The throws unwind in reverse: this one names the last ID
                                    // looked up, and the final throw names the first.
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_title));
                                }
                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_rl));
                            }
                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_result_animation));
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_passkey_result_content_message));
                    }
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_passkey_result_content));
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_sdk_loading_overlay));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.was_result_button));
        }
        // getResourceName turns the integer ID into its package:type/entry name, so the message
        // shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.aom_activation_continue_link_text_view));
    }
}
