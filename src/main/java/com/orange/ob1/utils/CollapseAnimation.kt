/*
 * Shrinks a view's layout height linearly from initialHeight to zero, requesting layout on each
 * frame so the parents measure it again.
 */
package com.orange.ob1.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

internal class CollapseAnimation(private val view: View, private val initialHeight: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // The last frame sets exactly zero.
        if (interpolatedTime == 1f) {
            view.layoutParams.height = 0
        } else {
            view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
        }
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
