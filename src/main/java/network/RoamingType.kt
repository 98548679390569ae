package network

/**
 * Network status of a radio as the KPIs store it (by ordinal): service state and roaming kind.
 */
enum class RoamingType {
    UNKNOWN,
    SEARCHING,
    NO_SERVICE,
    AIRPLANE,
    BUSY,
    DENIED,
    EMERGENCY_ONLY,
    ROAMING,
    ROAMING_NATIONAL,
    ROAMING_INTERNATIONAL,
    HOME_NETWORK
}
