package app.scheduler

import android.content.Context
import app.common.Log2
import com.squareup.picasso.Callback

/**
 * What the appointment scheduler asks of its host while it shows slots: the context its slot images
 * load with (AppointmentState2.currentSlot holds the host, when there is one). Missing from the first
 * commit: written from its callers (AppointmentSlotAdapter).
 */
interface AppointmentOperations {
    val context: Context

    /** Logs the outcome of a slot image's load. */
    class ImageCallback : Callback {
        override fun onSuccess() = Log2.debug("AppointmentOperations", "Slot image loaded")

        override fun onError(e: Exception?) = Log2.warn("AppointmentOperations", "Slot image failed to load", e)
    }
}
