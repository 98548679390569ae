package app.link.wps

/**
 * Warnings and errors of the Wi-Fi extender prerequisites, in the order buildWarningState handles them.
 */
enum class PrerequisiteError {
    PREREQUISITE_WIFI_WIFI_DISABLED,
    PREREQUISITE_WIFI_DISCONNECT_ELBEDEX,
    PREREQUISITE_WIFI_WPS_DISABLED,
    KO_CLOSE,
    PREREQUISITE_WIFI_WIFI_5G_DISABLED,
    TEST_POSITION_KO_NO_WIFI_CONNECTION,
    TEST_POSITION_KO_RETRY,
}
