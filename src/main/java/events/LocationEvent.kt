package events

/** Posted on the event bus each time the search of the user's location changes state. */
class LocationEvent(val type: LocationEventType) {
    enum class LocationEventType { UNKNOWN, SEARCHING_LOCATION, FORBIDDEN, USER_LOCATED, USER_LOCATED_WITH_ADDRESS }
}
