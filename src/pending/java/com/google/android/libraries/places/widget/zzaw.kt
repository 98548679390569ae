/*
 * Scroll listener for the place search list that toggles its bottom border: hidden once the list
 * cannot scroll further down, shown while it can, but only for vertical orientation with
 * attribution at the bottom.
 */
package com.google.android.libraries.places.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.R
import com.google.android.libraries.places.widget.model.AttributionPosition
import com.google.android.libraries.places.widget.model.Orientation

class zzaw(internal val zza: PlaceSearchFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Direction 1 checks downward scrolling, so this branch runs when the list's end is
        // reached.
        if (!recyclerView.canScrollVertically(1)) {
            val view = zza.requireView().findViewById<View>(R.id.place_search_border_bottom)
            if (view != null) {
                view.visibility = View.GONE
                return
            }
        } else {
            // An unset orientation is reported like an unassigned lateinit; outside the vertical,
            // bottom-attribution case the border is left as it is.
            val orientation = PlaceSearchFragment.zzc(zza)
                ?: throw UninitializedPropertyAccessException("lateinit property orientation has not been initialized")
            if (orientation == Orientation.VERTICAL && zza.zza() == AttributionPosition.BOTTOM) {
                val view = zza.requireView().findViewById<View>(R.id.place_search_border_bottom)
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }
}
