package network

/**
 * Connection state of the Wi-Fi (and of the bearer a KPI checks). The proto writes
 * NetworkMappings.toPriorityIndex of it and reads the code back as a position in [entries], so the
 * first five follow that index; the Wi-Fi part stores and parcels the ordinal.
 */
enum class ConnectionState {
    UNKNOWN,
    ME_CONNECTED,
    A_CONNECTED,
    CONNECTED,
    DISCONNECTED,
    DISABLED_BY_USER,
    CONNECTING
}
