package app.garsavio.tasks

import android.content.Context
import java.util.TimerTask
import com.orange.labs.usagesqualityui.location.LocationTracker as LocationRequester

/**
 * Ends a location search that found nothing in time: the updates stop and the tracker goes back to
 * its unknown state.
 */
class LocationTimeout(private val locator: LocationRequester, private val context: Context?) : TimerTask() {
    override fun run() {
        if (locator.locating) {
            locator.stopLocationUpdates(context)
            locator.failureListener?.reset()
        }
    }
}
