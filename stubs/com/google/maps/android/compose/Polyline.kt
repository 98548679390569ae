// Stand-in for maps-compose's polylines (com.google.maps.android:maps-compose, not served): a
// Polyline composable that keeps its points and draws nothing, and its node's setters.
@file:JvmName("PolylineKt")
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.android.gms.maps.model.LatLng

class PolylineNode(var points: List<LatLng>) {
    var width = 10f
    var pattern: List<*>? = null
    var onClick: Function1<*, *>? = null
}

@Composable
fun Polyline(points: List<LatLng>) {
    remember(points) { PolylineNode(points) }
}

fun t(node: PolylineNode, width: Float): Any { node.width = width; return Unit }

@Suppress("UNCHECKED_CAST")
fun d(node: PolylineNode, points: List<*>): Any { node.points = points as List<LatLng>; return Unit }

fun l(node: PolylineNode, pattern: List<*>?): Any { node.pattern = pattern; return Unit }

fun m(node: PolylineNode, onClick: Function1<*, *>): Any { node.onClick = onClick; return Unit }
