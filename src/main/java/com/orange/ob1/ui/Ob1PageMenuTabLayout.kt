/*
 * Material TabLayout in scrollable mode, with a selection indicator only as wide as the tab
 * content. Each constructor sets the indicator height, scroll mode, indicator width and
 * ob1_dimen_5 padding on the left and right. The attribute constructor also reads darkStyle, which
 * defaults to true, to choose the colors.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1PageMenuTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_SCROLLABLE)
        setTabIndicatorFullWidth(false)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(TabLayout.MODE_SCROLLABLE)
        // With false the indicator spans the tab's content instead of the whole tab cell.
        setTabIndicatorFullWidth(false)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)

        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1PageMenuTabLayout)

        val darkLayout = a.getBoolean(R.styleable.Ob1PageMenuTabLayout_darkStyle, true)

        // Dark gives white unselected text on black and light gives black text on white. The
        // selected tab text is main1 in both.
        if (darkLayout) {
            setTabTextColors(resources.getColor(R.color.white), Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))

            setBackgroundColor(resources.getColor(R.color.black))
        } else {
            setTabTextColors(resources.getColor(R.color.black), Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))

            setBackgroundColor(resources.getColor(R.color.white))
        }

        a.recycle()
    }
}
