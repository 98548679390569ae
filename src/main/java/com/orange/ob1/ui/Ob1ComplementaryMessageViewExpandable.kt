package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Expandable version of the complementary message view, reading the same
 * Ob1ComplementaryMessageView attributes. Construction swaps llMain's background for a theme
 * colour, loads an optional drawable into ivIcon and tints expandableAction's icons. Overriding
 * setExpandIcon reapplies that tint after each parent call, so any drawable the parent installs
 * when toggling keeps the main1 colour.
 */
open class Ob1ComplementaryMessageViewExpandable(context: Context, attrs: AttributeSet) :
    Ob1MessageViewExpandable(context, attrs) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ComplementaryMessageView)
        llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_upload_item_background_color
            )
        )

        if (typedArray.hasValue(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable)) {
            setImage(typedArray.getDrawable(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable))
        }
        setLinkButtonColor()
        typedArray.recycle()
    }

    /**
     * SRC_IN keeps each drawable's shape but replaces its colour with main1; null slots of
     * compoundDrawables are skipped.
     */
    private fun setLinkButtonColor() {
        expandableAction.compoundDrawables.filterNotNull().forEach {
            val iconColor = Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
            it.colorFilter =
                PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * super runs first so the tint lands on the icon the parent has just set, not on the one it
     * replaces.
     */
    override fun setExpandIcon(isExpanded: Boolean) {
        super.setExpandIcon(isExpanded)
        setLinkButtonColor()
    }

    open fun setImage(drawable: Drawable?) {
        ivIcon.setImageDrawable(drawable)
    }
}
