package events

/** Posted on the event bus once the usage-quality list has been read ([Type.USAGES_UPDATED]) or could not be. */
class UsagesEvent(val type: Type) {
    enum class Type { USAGES_UPDATED, USAGES_NON_UPDATED }
}
