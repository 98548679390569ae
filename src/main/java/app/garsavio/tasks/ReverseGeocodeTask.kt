package app.garsavio.tasks

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.AsyncTask
import app.annotation.Events
import events.LocationEvent
import com.orange.labs.usagesqualityui.location.LocationCapture
import java.io.IOException
import java.util.Locale

/**
 * Looks up an address for one latitude/longitude pair off the main thread. The result is applied
 * in onPostExecute on the main thread.
 */
class ReverseGeocodeTask(private val locator: LocationTracker?, private val mContext: Context) : AsyncTask<kotlin.Pair<Double?, Double?>?, Void, Void?>() {

    private var capture: LocationCapture? = null

    override fun doInBackground(vararg pParams: kotlin.Pair<Double?, Double?>?): Void? {
        // This is going to run in a background thread

        if (pParams[0] != null) {
            // Addresses come back in French whatever the device language is.
            val geocoder = Geocoder(mContext, Locale.FRANCE)
            var addresses: List<Address>? = null

            try {
                // Call the synchronous geocoding network call
                addresses = geocoder.getFromLocation(
                    pParams[0]!!.first!!,
                    pParams[0]!!.second!!,
                    1)
            } catch (ignored: IOException) {
                //Catch network or other IO problems
            }

            // When there is no result or an IO error, capture stays null, and onPostExecute
            // reports that as UNKNOWN.
            if(addresses != null && addresses.size > 0) {
                val address = addresses[0]
                capture = LocationCapture().apply {
                    // Index 0 is the first address line, which holds the full address text.
                    this.addressText = address.getAddressLine(0)
                    this.locality = address.locality
                    this.longitude = address.longitude
                    this.latitude = address.latitude
                }
            }
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)

        locator?.let {
            capture?.let { location ->
                with(locator.userLocation!!) {
                    // Only the address is taken from the lookup; the fix keeps its own position,
                    // altitude and accuracy.
                    locationCapture.addressText = location.addressText
                    locationCapture.locality = location.locality
                    locator.state = LocationEvent.LocationEventType.USER_LOCATED_WITH_ADDRESS
                    Events.post(LocationEvent(LocationEvent.LocationEventType.USER_LOCATED_WITH_ADDRESS))
                }
                return
            }
            locator.state = LocationEvent.LocationEventType.UNKNOWN
            Events.post(LocationEvent(LocationEvent.LocationEventType.UNKNOWN))
        }
    }
}
