/*
 * LinearLayoutManager for RecyclerView that swallows IndexOutOfBoundsException thrown while laying
 * out children and turns off predictive item animations. Only the XML-attribute and orientation
 * constructors are offered.
 */
package com.orange.care.core.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWrapper : LinearLayoutManager {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

     override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Index errors raised during layout are ignored
        }

    }

    /**
     * Returning false skips the extra pre-layout pass that predictive animations rely on, so item
     * changes animate without it.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
