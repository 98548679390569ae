package events

/** Posted on the event bus when the network services status asked for by [eventKey] is read (or failed). */
class ServiceStatusEvent(val type: ServiceStatusEventType, val eventKey: String?) {
    enum class ServiceStatusEventType { SERVICE_STATUS_UPDATED, SERVICE_STATUS_ERROR }
}
