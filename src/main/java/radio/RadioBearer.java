package radio;

/**
 * Radio bearer of a radio KPI part, from its technology key (EQRadioKpiPart.getRadioBearer).
 * No code reads the ordinal; the constants follow those keys, in increasing order.
 */
public enum RadioBearer {
    UNKNOWN,
    GPRS,
    EDGE,
    UMTS,
    CDMA,
    EVDO_0,
    EVDO_A,
    _1xRTT,
    HSDPA,
    HSUPA,
    HSPA,
    IDEN,
    EVDO_B,
    LTE,
    EHRPD,
    HSPAP,
    GSM,
    DUAL_CARRIER,
    LTE_A,
    NR,
    NR_NSA,
    NR_SA
}
