package app.radio

/**
 * SIM state; the order is read by position when the SIM KPI is filled (ABSENT to READY, then
 * UNKNOWN).
 */
enum class NetworkStatus {
    ABSENT,
    NETWORK_LOCKED,
    PIN_REQUIRED,
    PUK_REQUIRED,
    READY,
    UNKNOWN
}
