/*
 * Material TabLayout in fixed mode, so the tabs share the available width instead of scrolling.
 * Both constructors set the indicator height, fixed mode and ob1_dimen_5 padding on the left and
 * right. Only the attribute constructor applies colors, which come from the Ob1PageMenuTabLayout
 * styleable.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1PageMenuFixTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_FIXED)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_FIXED)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)

        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1PageMenuTabLayout)

        // When darkStyle is not set, the dark scheme is used.
        val darkLayout = a.getBoolean(R.styleable.Ob1PageMenuTabLayout_darkStyle, true)

        if (darkLayout) {
            // setTabTextColors takes the normal color first and the selected color second. Both
            // schemes use main1 for the selected tab and only swap the black and white text and
            // background.
            setTabTextColors(resources.getColor(R.color.white), Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))

            setBackgroundColor(resources.getColor(R.color.black))
        } else {
            setTabTextColors(resources.getColor(R.color.black), Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))

            setBackgroundColor(resources.getColor(R.color.white))
        }

        a.recycle()
    }
}
