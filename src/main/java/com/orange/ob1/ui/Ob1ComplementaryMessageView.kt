/*
 * Extends Ob1MessageView with a fixed theme background and an optional icon drawable. Its init
 * block runs after the parent constructor, so llMain, messageStyle and ivIcon are already set up
 * when it recolours llMain, tints the action button's icons in COMPACT style, and loads the
 * ocmv_drawable attribute into the icon.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1ComplementaryMessageView(context: Context, attrs: AttributeSet) :
    Ob1MessageView(context, attrs) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ComplementaryMessageView)
        llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_upload_item_background_color
            )
        )
        // Only COMPACT style gets the tint. compoundDrawables holds four slots (start, top, end,
        // bottom), and filterNotNull skips the empty ones.
        if (messageStyle == Ob1MessageView.MessageStyle.COMPACT) {
            val linkButton = findViewById<Ob1LinkButton>(R.id.ob1_message_view_bt_action)
            linkButton.compoundDrawables.filterNotNull().forEach {
                val iconColor =
                    Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
                it.colorFilter =
                    PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
        }
        if (typedArray.hasValue(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable)) {
            setImage(typedArray.getDrawable(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable))
        }
        // Recycled only after the last attribute read; reading typedArray after recycle() is not
        // allowed.
        typedArray.recycle()
    }

    fun setImage(drawable: Drawable?) {
        ivIcon.setImageDrawable(drawable)
    }
}
