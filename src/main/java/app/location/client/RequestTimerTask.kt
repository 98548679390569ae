package app.location.client

import java.util.TimerTask

/**
 * Ends a location request when its duration is over, with what it has by then.
 */
internal class RequestTimerTask(private val request: LocationRequest) : TimerTask() {
    override fun run() {
        request.update(true)
    }
}
