/*
 * Holds one request's criteria along with the best location and latest activity seen so far, and
 * decides when the request is complete. Listeners write into these fields and call update. update
 * finishes the request once the location is within the required accuracy and, if activity was
 * asked for, a known activity exists. A timeout or cancel finishes it regardless. Finishing
 * cancels the timer, reports the held values through the callback and then clears the callback.
 */
package app.location.client

import alerting.log.LogUtils
import android.os.Looper
import com.v3d.abstractgls.activity.ActivityInformation
import locationprovider.LocationFix
import java.util.Timer

class LocationRequest internal constructor(
    internal val duration: Long?,
    internal val accuracy: Int?,
    internal val activity: Boolean,
    val looper: Looper?,
    callback: ClientRequestCallback
)  {

    internal var locationInformation: LocationFix? = null
    internal var activityInformation: ActivityInformation? = null
    /**
     * Keeping the Lazy lets finish test whether the timer was ever created without creating one.
     */
    private val lazyTimer = lazy { Timer() }
    internal val timer: Timer by lazyTimer

    /**
     * This is set to null after the first finish, so any later finish reports nothing.
     */
    internal var callback: ClientRequestCallback? = callback

    internal val locationUpdateListener = LocationUpdateListener(this)
    internal val activityUpdateListener = ActivityUpdateListener(this)

    fun finish() {
        val cb = callback
        LogUtils.logInfo("LocationRequest","Finish $this / $cb")
        // A request finished before addRequest schedules its timeout has no timer yet; cancelling
        // one here would make the schedule call throw. The timeout then ends that timer.
        if (lazyTimer.isInitialized()) timer.cancel()
        callback?.onRequestFinished(this, locationInformation, activityInformation)
        callback = null
    }

    @Synchronized
    internal fun update(timedOut: Boolean) {
        if(timedOut) {
            finish()
        } else {
            val unknownActivity = activity &&
                    (activityInformation == null || activityInformation!!.activityType == ActivityInformation.ActivityType.UNKNOWN)
            // For example, accuracy 50 with a fix of accuracy 30 passes. A null accuracy never
            // passes, so such a request finishes only by timeout or cancel.
            val locationAccurateEnough = locationInformation != null && accuracy != null &&
                    locationInformation!!.accuracy <= accuracy

            if (!unknownActivity && locationAccurateEnough) {
                finish()
            }
        }
    }

    fun cancel() {
        timer.cancel()
        update(true)
    }

    abstract class LocationRequestCallback {

        abstract fun onRequestFinished(request: LocationRequest, locationInformation: LocationFix?, activityInformation: ActivityInformation?)

        open fun onLocationInformation(previousInformation: LocationFix?, currentInformation: LocationFix?) {}

        open fun onActivityInformation(activityInformation: ActivityInformation) {}

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationRequest

        if (duration != other.duration) return false
        if (accuracy != other.accuracy) return false
        if (activity != other.activity) return false
        if (looper != other.looper) return false
        if (callback != other.callback) return false

        return true
    }

    /**
     * Leaving callback out keeps the hash stable when finish sets it to null, while equal requests
     * still hash alike.
     */
    override fun hashCode(): Int {
        var result = duration?.hashCode() ?: 0
        result = 31 * result + (accuracy ?: 0)
        result = 31 * result + activity.hashCode()
        result = 31 * result + (looper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocationRequest(duration=$duration, accuracy=$accuracy, activity=$activity, hash=${hashCode()})"
    }


}
