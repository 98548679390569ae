package locationprovider

/**
 * Receives each location reading a location provider takes as better than its last one.
 */
interface LocationCallback2 {
    fun onLocationChanged(location: LocationFix)
}
