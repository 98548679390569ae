package network;

/**
 * Network generation a KPI, filter or volume bucket is counted under. NORM_GSM is mobile data
 * whose generation is not known. Stored by ordinal, so the order must stay.
 */
public enum Generation {
    UNKNOWN,
    WIFI,
    NORM_GSM,
    NORM_2G,
    NORM_3G,
    NORM_4G,
    NORM_5G
}
