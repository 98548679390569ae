package network

/**
 * Data connection state of a radio. The proto writes NetworkMappings.toCategoryIndex of it and
 * reads the code back as an ordinal, so the first seven follow that index; the radio part stores
 * and parcels the ordinal.
 */
enum class DataState {
    UNKNOWN,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING,
    PREPARING,
    DISABLED_BY_USER
}
