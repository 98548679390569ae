package events

/** Posted on the event bus as the background speed test of the usage-quality screens runs. */
class SpeedTestEvent(val type: SpeedTestEventType) {
    enum class SpeedTestEventType { UNKNOWN, TEST_RUNNING, TEST_DELAYED, TEST_FINISH, ERROR_SPEED_TEST, PASS_MICROSOFT_QUALITE }
}
