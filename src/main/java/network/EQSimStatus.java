package network;

/**
 * State of a SIM card as a KPI reports it. No code reads the ordinal; the constants follow
 * TelephonyManager's SIM_STATE codes 0 to 5 that SimStateMapper maps from.
 */
public enum EQSimStatus {
    UNKNOWN,
    ABSENT,
    PIN_REQUIRE,
    PUK_REQUIRE,
    NETWORK_LOCKED,
    READY
}
