package analytics2

/** The names of the messaging user events sent to the analytics service. */
enum class AnalyticsEventType {
    LOAD_SC_IMAGE_FAILED,
    START_NEW_CONVERSATION,
    CHECK_ACTIVE_CONVERSATION,
    GET_SDK_VERSION,
    RESOLVE_CONVERSATION
}
