package com.v3d.zalveren.internal.kpi.enums;

import network.BearerToken;
import network.Generation;

/**
 * Radio technology of a KPI. Its key is the code sent in the KPI protobufs (rad_bearer, agg_bearer):
 * TelephonyManager's network type codes, 30/31 and 80-82 for dual carrier, LTE-A and NR, and the rat
 * codes 100-106 of GenerationConverter for the plain generations. Keys 0 to 18 equal the ordinals,
 * which the parcel and the radio part adapters read back, so the order must stay.
 */
public enum EQNetworkType {
    UNKNOWN(0, "Unknown", BearerToken.UNKNOWN),
    GPRS(1, "GPRS", BearerToken.NORM_2G),
    EDGE(2, "EDGE", BearerToken.NORM_2GP),
    UMTS(3, "UMTS", BearerToken.NORM_3G),
    CDMA(4, "CDMA", BearerToken.NORM_2G),
    EVDO_0(5, "EVDO 0", BearerToken.NORM_3G),
    EVDO_A(6, "EVDO A", BearerToken.NORM_3G),
    _1xRTT(7, "1xRTT", BearerToken.NORM_2G),
    HSDPA(8, "HSDPA", BearerToken.NORM_3GP),
    HSUPA(9, "HSUPA", BearerToken.NORM_3GP),
    HSPA(10, "HSPA", BearerToken.NORM_3GP),
    IDEN(11, "iDEN", BearerToken.NORM_2G),
    EVDO_B(12, "EVDO B", BearerToken.NORM_3G),
    LTE(13, "LTE", BearerToken.NORM_4G),
    EHRPD(14, "eHRPD", BearerToken.NORM_3G),
    HSPAP(15, "HSPA+", BearerToken.NORM_3GP),
    GSM(16, "GSM", BearerToken.NORM_2G),
    TD_SCDMA(17, "TD-SCDMA", BearerToken.NORM_3G),
    IWLAN(18, "IWLAN", BearerToken.WIFI),
    DUAL_CARRIER(30, "Dual carrier", BearerToken.NORM_3GP),
    LTE_A(31, "LTE-A", BearerToken.NORM_4GP),
    NR(80, "NR", BearerToken.NORM_5G),
    NR_NSA(81, "NR NSA", BearerToken.NORM_5G),
    NR_SA(82, "NR SA", BearerToken.NORM_5G),
    WIFI(100, "WiFi", BearerToken.WIFI),
    GSM_RAT(101, "GSM", BearerToken.NORM_GSM),
    TYPE_2G(103, "2G", BearerToken.NORM_2G),
    TYPE_3G(104, "3G", BearerToken.NORM_3G),
    TYPE_4G(105, "4G", BearerToken.NORM_4G),
    TYPE_5G(106, "5G", BearerToken.NORM_5G),
    UNSUPPORTED(-1, "Unsupported", BearerToken.UNKNOWN);

    private final int key;
    private final String label;
    private final BearerToken norm;

    EQNetworkType(int key, String label, BearerToken norm) {
        this.key = key;
        this.label = label;
        this.norm = norm;
    }

    public int getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public BearerToken getNorm() {
        return norm;
    }

    public Generation getGeneration() {
        return norm.generation;
    }
}
