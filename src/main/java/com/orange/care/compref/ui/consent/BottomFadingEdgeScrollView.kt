/*
 * A ScrollView that never fades at its top edge, because the top strength is forced to zero. The
 * bottom keeps ScrollView's default fade, drawn in the theme's fading_edge_spread_color.
 */
package com.orange.care.compref.ui.consent

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.util5.AppUtils
import com.orange.mysosh.R

class BottomFadingEdgeScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : ScrollView(context, attrs, 0) {

    override fun getSolidColor(): Int {
        return AppUtils.getThemeColor(context, R.attr.fading_edge_spread_color)
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0.0f
    }
}
