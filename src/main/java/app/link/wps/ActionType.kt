package app.link.wps

/**
 * Prerequisite of the Wi-Fi extender install: box state found by the services status and the popin
 * it opens. No ordinal is read anywhere; the order is that of first use.
 */
enum class ActionType {
    NONE,
    REBOOT_IN_PROGRESS,
    STANDBY_MODE_DEEP,
    STANDBY_MODE_WEAK,
    ECO_MODE_DEEP,
    ECO_MODE_WEAK,
    WIFI_DOWN,
    UNKNOWN_ERROR,
    INTERNET_DOWN,
    DISABLE_ECOMODE_FAILED,
    DISABLE_STANDBY_MODE_FAILED,
    STANDBY_MODE_KO,
    STANDBY_EXT_SCREEN,
    SERVICE_EXTENDER_MODE_KO,
    EXTENDER_MODE_KO,
    REBOOT_EXT_SCREEN,
    NO_INTERNET_EXT_SCREEN,
    WIFI_RSSI_TO_OFFER_EXT_SCREEN,
    PREPARING_CONTENT_EXT_SCREEN,
    WIFI_EXTENDER_SWITCH_RETRY,
}
