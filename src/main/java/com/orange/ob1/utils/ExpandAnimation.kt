/*
 * Grows a view's layout height linearly from zero toward targetHeight, requesting layout on each
 * frame. The expand function in Ob1UIUtils measures targetHeight before it starts this animation.
 */
package com.orange.ob1.utils

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

internal class ExpandAnimation(private val view: View, private val targetHeight: Int) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // The last frame switches to WRAP_CONTENT.
        view.layoutParams.height = if (interpolatedTime == 1f)
            ViewGroup.LayoutParams.WRAP_CONTENT
        else
            (targetHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
