package com.orange.authentication.manager

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.bumptech.glide.request.transition.Transition

/**
 * Applies a small, reusable set of visual styles on authentication views.
 *
 * Currently provides:
 * - Close-navigation icon tinting
 * - Avatar loading with Glide and a default icon fallback
 * - Underline touch effect on buttons for click feedback.
 */
internal object ViewStyler {
    /**
     * Returns the close navigation drawable tinted with the forced white color.
     */
    fun getCloseIcon(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.was_sdk_ic_close_navigation)?.apply {
            setTint(ContextCompat.getColor(context, R.color.was_sdk_white_forced))
        }

    /**
     * Loads a user avatar from [avatarUrl] into [icon].
     *
     * The default account icon is shown when no URL is given, while the image is loading
     * and when loading fails.
     */
    fun loadAvatar(
        avatarUrl: String?,
        view: View,
        context: Context,
        icon: ShapeableImageView,
        resources: Resources,
        backgroundColor: Int,
    ) {
        // Renders the fallback account avatar icon.
        val updateDefaultIcon = {
            icon.apply {
                clearColorFilter()
                setTintColor(R.color.was_sdk_orange_grey_99)
                setBackgroundColor(backgroundColor)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(context.getAccountIconRes())
                shapeAppearanceModel =
                    ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_Avatar, 0).build()
                // Posted so the padding is set after work already queued on the view; 8 dp is
                // converted to pixels, e.g. 16 px at a density of 2.
                post {
                    setContentPadding(
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt(),
                        0,
                        0,
                    )
                }
            }
        }

        // A null or empty URL skips Glide and shows the fallback icon straight away.
        if (avatarUrl.isNullOrEmpty()) {
            updateDefaultIcon()
        } else {
            Glide.with(view)
                .load(avatarUrl)
                .circleCrop()
                .into(
                    object : DrawableImageViewTarget(icon) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            updateDefaultIcon()
                        }

                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                            // The fallback icon is shown while the request runs, so no blank view
                            // appears before the image arrives.
                            updateDefaultIcon()
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            super.onResourceReady(resource, transition)
                            // Undoes each style the fallback set (filter, background, avatar
                            // shape, padding); otherwise the loaded image would keep them.
                            icon.clearColorFilter()
                            icon.setBackgroundColor(0)
                            icon.shapeAppearanceModel = ShapeAppearanceModel.builder(context, 0, 0).build()
                            // Also posted, so it runs after any padding post still queued by the
                            // fallback and the final padding is zero.
                            icon.post { icon.setContentPadding(0, 0, 0, 0) }
                        }
                    },
                )
        }
    }

    /**
     * Attaches a touch listener that underlines the button text while it is pressed.
     */
    fun setUnderlineTouchListener(view: AppCompatButton) {
        view.setOnTouchListener(createTouchListener())
    }

    private fun createTouchListener() = View.OnTouchListener { v, event -> toggleUnderline(v, event) }

    private fun toggleUnderline(
        view: View?,
        event: MotionEvent?,
    ): Boolean {
        when (event?.action) {
            // Throws if the view is not a Button; setUnderlineTouchListener only attaches this to
            // AppCompatButton. Other actions such as ACTION_MOVE leave the flags unchanged.
            MotionEvent.ACTION_DOWN -> (view as Button).paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (view as Button).paintFlags = view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
        // Returning false leaves the event unconsumed, so the button's normal press and click
        // handling still run.
        return false
    }
}
