/*
 * Tracks whether any of the app's activities is in front by registering itself for activity
 * lifecycle callbacks when constructed and notifying ForegroundListener objects. A resume cancels
 * any pending pause task. If hasResumed was still false, the resume marks a foreground transition
 * and calls each listener's onForeground. A pause schedules a ListenerNotifier 500 ms later, so
 * moving between activities within that interval does not count as leaving. getInstance creates
 * one shared instance lazily.
 */
package app.util5

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import app.config4.CoreApplication
import session.AppSession
import java.util.concurrent.CopyOnWriteArrayList

class ForegroundTracker(application: CoreApplication?) : Application.ActivityLifecycleCallbacks {

    @JvmField
    var paused = true
    var foregrounded = false

    @JvmField
    val listeners = CopyOnWriteArrayList<ForegroundListener>()
    var handler: Handler? = null
    var pauseRunnable: ListenerNotifier? = null
    @JvmField
    var hasResumed = false

    /** True from an activity resume until 500 ms after the last pause (see ListenerNotifier). */
    val isForeground: Boolean
        get() = hasResumed

    companion object {

        @JvmField
        var instance: ForegroundTracker? = null

        @Synchronized
        fun getInstance(): ForegroundTracker? {
            if (instance == null) {
                instance = ForegroundTracker(AppSession.application as CoreApplication?)
            }
            return instance
        }
    }

    init {
        // Throws if application is null, which happens when getInstance finds
        // AppSession.application null.
        application!!.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        val wasBackground: Boolean = hasResumed
        hasResumed = true

        // this cancels the "Paused" state that we were
        // in if we didn't start another activity in the
        // fudge interval.
        if (pauseRunnable != null) {
            if (handler == null) {
                handler = Handler()
            }
            handler!!.removeCallbacks(pauseRunnable!!)
        }

        // If the Activity was previously paused before
        // resuming, then we entered the foreground
        if (!wasBackground) {
            foregrounded = true
            for (listener in listeners) {
                // Each listener's exception is swallowed so that one failing listener cannot stop
                // the others from being notified.
                try {
                    listener.onForeground()
                } catch (exc: Exception) {
                    // Ignore
                }
            }
        } else {
            foregrounded = false
        }

    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        if (pauseRunnable != null) {
            if (handler == null) {
                handler = Handler()
            }
            handler!!.removeCallbacks(pauseRunnable!!)
        }

        if (handler == null) {
            handler = Handler()
        }
        // The previous pending notifier was removed just above, so at most one is ever queued.
        pauseRunnable = ListenerNotifier(this)
        handler!!.postDelayed(pauseRunnable!!, 500)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    interface ForegroundListener {

        fun onBackground()
        fun onForeground()
    }

}
