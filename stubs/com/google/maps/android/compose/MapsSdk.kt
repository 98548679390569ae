// Stand-in for the Maps SDK's start-up that a real map does before it reports itself loaded (the SDK's
// dynamic module, which Google Play services serves on a device, hands CameraUpdateFactory its factory):
// here the camera updates the factory makes carry the update they describe, as text; the stand-in map
// moves no camera with them.
package com.google.maps.android.compose

import android.os.IBinder
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

internal object MapsSdk : ICameraUpdateFactoryDelegate {
    private var started = false

    /** Gives CameraUpdateFactory its factory, once, as the SDK does when the first map starts. */
    fun start() {
        if (!started) CameraUpdateFactory.zza(this)
        started = true
    }

    private fun update(description: String): IObjectWrapper = ObjectWrapper.wrap(description)
    override fun newCameraPosition(position: CameraPosition) = update("position $position")
    override fun newLatLng(latLng: LatLng) = update("center $latLng")
    override fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = update("bounds $bounds padding $padding")
    override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int) =
        update("bounds $bounds size ${width}x$height padding $padding")
    override fun newLatLngZoom(latLng: LatLng, zoom: Float) = update("center $latLng zoom $zoom")
    override fun scrollBy(x: Float, y: Float) = update("scroll $x,$y")
    override fun zoomBy(amount: Float) = update("zoom by $amount")
    override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = update("zoom by $amount at $x,$y")
    override fun zoomIn() = update("zoom in")
    override fun zoomOut() = update("zoom out")
    override fun zoomTo(zoom: Float) = update("zoom $zoom")
    override fun asBinder(): IBinder? = null
}
