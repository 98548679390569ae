package radio.state

/**
 * Service and roaming state of one radio, as RoamingStatusResolver reads it from the ServiceState
 * and the SIM and cell operators.
 */
enum class RadioNetworkState {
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
