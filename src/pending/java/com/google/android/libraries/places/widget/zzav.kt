/*
 * Item decoration for the place search list that puts a medium spacing on the right edge of items:
 * in left-to-right layouts every item but the last gets it, in right-to-left every item but the
 * first.
 */
package com.google.android.libraries.places.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.R

class zzav(internal val zza: PlaceSearchFragment) : RecyclerView.ItemDecoration() {

    // Spacing on the end side of each item, except the item at the visual edge.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutDirection = parent.layoutDirection
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val lastPosition = state.itemCount - 1
        var skipFirst = true
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        val isRtl = layoutDirection == 1
        if (childAdapterPosition == lastPosition) {
            if (!isRtl) {
                outRect.set(0, 0, 0, 0)
                return
            }
        } else {
            skipFirst = isRtl
        }
        // Example, four items in RTL: position 3 is last and keeps skipFirst true, so 3 != 0 gives
        // spacing; position 0 is not last, skipFirst becomes true, and it gets none.
        if (childAdapterPosition != 0 || !skipFirst) {
            val context = zza.requireContext()
            val themeResId = PlaceSearchFragment.zzb(zza)
            val themeAttrs = R.styleable.PlacesMaterialThemeAttrs
            val array = context.obtainStyledAttributes(themeResId, themeAttrs)
            // The theme's placesSpacingMedium wins; without it the library dimension is used,
            // truncated to whole pixels.
            outRect.set(
                0,
                0,
                array.getDimension(
                    R.styleable.PlacesMaterialThemeAttrs_placesSpacingMedium,
                    zza.requireContext().resources
                        .getDimensionPixelSize(R.dimen.gmp_sys_measurement_spacing_medium).toFloat()
                ).toInt(),
                0
            )
            array.recycle()
            return
        }
        outRect.set(0, 0, 0, 0)
    }
}
