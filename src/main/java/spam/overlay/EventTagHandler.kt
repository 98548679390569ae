package spam.overlay

import android.content.Context
import android.os.Bundle
import event.EventRecord

/**
 * sendEvent has an empty body, so callers can call it freely without side effects.
 */
class EventTagHandler {
    // Event tags are not recorded
    fun sendEvent(context: Context, eventTag: EventRecord, extras: Bundle? = null) {
    }
}
