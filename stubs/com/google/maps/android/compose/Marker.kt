// Stand-in for maps-compose's markers (com.google.maps.android:maps-compose, not served): marker
// state and a Marker composable that keeps what it is given and draws nothing.
@file:JvmName("MarkerKt")
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position by mutableStateOf(position)
}

@Composable
fun rememberUpdatedMarkerState(position: LatLng): MarkerState =
    remember { MarkerState(position) }.also { it.position = position }

/** A marker on the map: what it shows and what a click on it runs. */
class MarkerNode(var state: MarkerState) {
    var onMarkerClick: ((com.google.android.gms.maps.model.Marker) -> Boolean)? = null
}

@Composable
fun Marker(
    state: MarkerState = remember { MarkerState() },
    icon: BitmapDescriptor? = null,
    snippet: String? = null,
    title: String? = null,
) {
    remember(state) { MarkerNode(state) }
}

/** Sets the click action of a marker node. */
@Suppress("UNCHECKED_CAST")
fun q0(node: MarkerNode, onClick: Function1<*, *>): Any {
    node.onMarkerClick = onClick as (com.google.android.gms.maps.model.Marker) -> Boolean
    return Unit
}

/** The state of a marker at [position]. */
fun h(position: LatLng) = MarkerState(position)
