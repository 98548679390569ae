// Stand-in for maps-compose's MapApplier (com.google.maps.android:maps-compose, not served): hands
// an info-window click to the marker node's click action.
package com.google.maps.android.compose

import com.google.android.gms.maps.model.Marker

class MapApplier(val nodes: MutableMap<Marker, MarkerNode> = mutableMapOf()) {
    companion object {
        /** An info-window click on [marker]. */
        @JvmStatic
        fun h(applier: MapApplier, marker: Marker) {
            applier.nodes[marker]?.onMarkerClick?.invoke(marker)
        }
    }
}
