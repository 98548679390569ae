/*
 * Binds the promotion activation loading layout, a ConstraintLayout root holding a text view and a
 * Lottie animation, to typed fields. inflate builds the view tree and passes it to bind, which
 * looks up both children by ID. bind throws when either child is absent, and since the constructor
 * is private, every instance has both fields set.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromotionActivationLoadingBinding implements ViewBinding {
    public final LottieAnimationView wasSdkLoadingAomAnimation;
    public final TextView textView;
    private final ConstraintLayout rootView;

    private PromotionActivationLoadingBinding(ConstraintLayout constraintLayout, TextView textView, LottieAnimationView lottieAnimationView) {
        this.rootView = constraintLayout;
        this.textView = textView;
        this.wasSdkLoadingAomAnimation = lottieAnimationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromotionActivationLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z2) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters. When z2
        // is true the view is added to viewGroup here instead, which therefore must be non-null in
        // that case.
        View viewInflate = layoutInflater.inflate(R.layout.was_aom_promotion_activation_loading_fragment, viewGroup, false);
        if (z2) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public static PromotionActivationLoadingBinding bind(View view) {
        // i10 is reassigned before each lookup so the exception below names the ID of the first
        // missing child: the text view's ID if both are absent.
        int i10 = R.id.textView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i10);
        if (textView != null) {
            i10 = R.id.was_sdk_loading_aom_animation;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i10);
            if (lottieAnimationView != null) {
                // The cast assumes the bound view itself is a ConstraintLayout; any other root
                // type throws ClassCastException.
                return new PromotionActivationLoadingBinding((ConstraintLayout) view, textView, lottieAnimationView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }
}
