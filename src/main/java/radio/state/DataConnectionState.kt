package radio.state

/**
 * Mobile data state of one radio, from TelephonyManager's data state and whether the user turned
 * data off.
 */
enum class DataConnectionState {
    UNKNOWN,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING,
    DISABLED_BY_USER
}
