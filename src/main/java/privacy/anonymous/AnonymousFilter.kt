package privacy.anonymous

/**
 * One kind of personal data the server configuration can ask the agent to leave out of what it
 * collects; [AnonymousFilter2] reads them from their configuration names.
 */
enum class AnonymousFilter {
    IP_PRIVATE,
    IP_PUBLIC,
    MSISDN,
    PHONE_NUMBER,
    UID,
    IMEI,
    IMSI,
    SSID,
    BSSID,
    ADVERTISING_ID,
    WIFI_DEVICE_MAC_ADDRESS,
    SHORT_CODE
}
