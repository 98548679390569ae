/*
 * Static entry points over one shared Dispatcher. post hands a non-null event to its bus.
 * postSafely passes a non-null value to its register method. unregister disposes the subscriber
 * stored for an observer and removes it from the subscriptions map.
 */
package app.annotation

import kotlin.jvm.JvmStatic

/**
 * Event Bus static implementation
 */

object Events {

    @JvmField
    val instance = Dispatcher()

    /**
     * Post event to dispatcher
     */
    @JvmStatic
    fun post(event: Any?) {
        event?.let {
            try {
                instance.bus.post(it)
            } catch (e: IllegalArgumentException) {
                // The exception is caught and its message read but discarded, so a failing call
                // returns normally to the caller.
                e.message
            }
        }
    }

    @JvmStatic
    fun postSafely(event: Any?) {
        event?.let {
            try {
                instance.register(it)
            } catch (e: IllegalArgumentException) {
                e.message
            }
        }
    }

    @JvmStatic
    fun unregister(observer: Any?) {
        observer?.let {
            try {
                val map = instance.subscriptions
                map[it]?.let { subscriber ->
                    subscriber.dispose()
                    map.remove(it)
                }
            } catch (e: IllegalArgumentException) {
                e.message
            }
        }
    }

}
