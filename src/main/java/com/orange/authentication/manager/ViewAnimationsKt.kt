/*
 * View extensions for fading views in and out, toggling visibility, rotating an image and tinting
 * it with resource colors. Fades go through the view's own ViewPropertyAnimator over 300 ms, so a
 * later call replaces the alpha target and listener of an earlier one; rotations run for 170 ms at
 * a constant rate.
 */
package com.orange.authentication.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * Visibility changes only after the fade ends and alpha stays at 0, so showing the view again
 * needs showWithFade to restore alpha; the non-animated path leaves alpha unchanged.
 */
private fun fadeToVisibility(view: View, visibility: Int, animate: Boolean) {
    if (animate) {
        view.animate().alpha(0f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = visibility
                }
            })
    } else {
        view.visibility = visibility
    }
}

fun View.showWithFade(animate: Boolean = true) {
    if (animate) {
        this.animate().alpha(1f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@showWithFade.visibility = View.VISIBLE
                }
            })
    } else {
        // The listener is cleared before cancelling, so cancelling a running fade-out cannot still
        // set the view to GONE.
        animate().setListener(null).cancel()
        alpha = 1f
        visibility = View.VISIBLE
    }
}

fun View.hideWithFade(animate: Boolean = true) {
    fadeToVisibility(this, View.GONE, animate)
}

fun View.toggleVisibility() {
    val isVisible = visibility == View.VISIBLE
    visibility = if (isVisible) View.GONE else View.VISIBLE
}

fun View.toggleWithFade(isHidden: Boolean) {
    if (isHidden) {
        hideWithFade()
    } else {
        showWithFade()
    }
}

fun AppCompatImageView.rotateWithCompletion(isRotated: Boolean, completion: () -> Unit) {
    if (isRotated) {
        rotateCounterClockwise()
    } else {
        rotateClockwise()
    }
    // Runs as soon as the rotation is started, not when it ends.
    completion.invoke()
}

fun AppCompatImageView.rotateCounterClockwise() {
    rotateTo(-90f)
}

fun AppCompatImageView.rotateClockwise() {
    rotateTo(90f)
}

/**
 * Rotation is absolute, so repeated clockwise calls stay at 90 degrees rather than adding up.
 */
fun AppCompatImageView.rotateTo(degrees: Float) {
    animate().rotation(degrees)
        .setDuration(170)
        .setInterpolator(LinearInterpolator())
        .start()
}

val View.isGone: Boolean
    get() = visibility == View.GONE

fun AppCompatImageView.setTintWithDefault(set: Boolean, @ColorRes newDefaultTintId: Int) {
    val defaultTintId = if (set) context.getAvatarColorRes() else newDefaultTintId
    setColorFilter(ContextCompat.getColor(context, defaultTintId))
}

fun AppCompatImageView.setTintColor(@ColorRes tintColorId: Int) {
    setColorFilter(ContextCompat.getColor(context, tintColorId))
}

fun AppCompatImageView.tintWithAvatarColor() {
    setTintColor(context.getThemeResourceId(R.attr.connectAvatarColor))
}
