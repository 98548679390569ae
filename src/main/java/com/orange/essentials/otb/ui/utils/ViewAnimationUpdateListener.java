/*
 * Ties a ValueAnimator to one fixed view: on every animation frame update it hands the animator
 * and the stored view to ViewHelper.updateAnimatedView.
 */
package com.orange.essentials.otb.ui.utils;

import android.animation.ValueAnimator;
import android.view.View;

import app.ui3.ViewHelper;

public final class ViewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set once in the constructor, so every frame from any animator this listener is attached to
     * updates this same view.
     */
    public final View view;

    public ViewAnimationUpdateListener(View view) {
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewHelper.updateAnimatedView(valueAnimator, this.view);
    }
}
