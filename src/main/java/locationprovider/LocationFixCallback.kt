package locationprovider

import app.monitor.Callback2

/**
 * Receives each location reading a location provider takes as better than its last one.
 */
interface LocationFixCallback : Callback2 {
    fun onLocationChanged(location: LocationFix)
}
