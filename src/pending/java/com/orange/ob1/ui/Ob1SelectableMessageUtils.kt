package com.orange.ob1.ui

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.ob1.R

object Ob1SelectableMessageUtils {
    /**
     * With isAttr, res is a theme attribute resolved to the color resource it points to. Otherwise
     * res is used directly as a color resource id.
     */
    fun setIvColor(iv: ImageView, res: Int, isAttr: Boolean = false) {
        var colorValue = res
        if (isAttr) {
            val typedValue = TypedValue()
            val theme = iv.context.theme
            theme.resolveAttribute(res, typedValue, true)
            colorValue = typedValue.resourceId
        }
        iv.setColorFilter(ContextCompat.getColor(iv.context, colorValue))
    }

    fun setTvColor(tv: TextView, res: Int, isAttr: Boolean = false) {
        var colorValue = res
        if (isAttr) {
            val typedValue = TypedValue()
            val theme = tv.context.theme
            theme.resolveAttribute(res, typedValue, true)
            colorValue = typedValue.resourceId
        }
        tv.setTextColor(tv.context.resources.getColor(colorValue, tv.context.theme))
    }

    /**
     * Brand checks compare the view's String tag with string resources. A missing or non-String
     * tag gives false.
     */
    fun isOrange(tv: TextView): Boolean =
        if (tv.tag is String) tv.tag == tv.context.getString(R.string.orange_light) else false

    fun isOrangeDark(tv: TextView): Boolean =
        if (tv.tag is String) tv.tag == tv.context.getString(R.string.orange_dark) else false

    /**
     * True for both the dark and light variants.
     */
    fun isSosh(tv: TextView): Boolean =
        if (tv.tag is String) tv.tag == tv.context.getString(R.string.sosh_dark) || tv.tag == tv.context.getString(R.string.sosh_light) else false

    fun isSoshDark(tv: TextView): Boolean =
        if (tv.tag is String) tv.tag == tv.context.getString(R.string.sosh_dark) else false
}
