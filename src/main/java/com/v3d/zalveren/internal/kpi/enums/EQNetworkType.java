package com.v3d.zalveren.internal.kpi.enums;

import network.BearerToken;
import network.Generation;

/**
 * Radio technology of a KPI. Its key is its ordinal, the code sent in the KPI protobufs
 * (rad_bearer, agg_bearer), so the order must stay.
 */
public enum EQNetworkType {
    UNKNOWN("Unknown", BearerToken.UNKNOWN),
    GPRS("GPRS", BearerToken.NORM_2G),
    EDGE("EDGE", BearerToken.NORM_2GP),
    UMTS("UMTS", BearerToken.NORM_3G),
    CDMA("CDMA", BearerToken.NORM_2G),
    EVDO_A("EVDO A", BearerToken.NORM_3G),
    EVDO_B("EVDO B", BearerToken.NORM_3G),
    HSDPA("HSDPA", BearerToken.NORM_3GP),
    HSUPA("HSUPA", BearerToken.NORM_3GP),
    HSPA("HSPA", BearerToken.NORM_3GP),
    IDEN("iDEN", BearerToken.NORM_2G),
    LTE("LTE", BearerToken.NORM_4G),
    EHRPD("eHRPD", BearerToken.NORM_3G),
    HSPAP("HSPA+", BearerToken.NORM_3GP),
    GSM("GSM", BearerToken.NORM_2G),
    TD_SCDMA("TD-SCDMA", BearerToken.NORM_3G),
    IWLAN("IWLAN", BearerToken.WIFI),
    LTE_A("LTE-A", BearerToken.NORM_4GP),
    NR("NR", BearerToken.NORM_5G),
    NR_NSA("NR NSA", BearerToken.NORM_5G),
    NR_SA("NR SA", BearerToken.NORM_5G),
    WIFI("WiFi", BearerToken.WIFI),
    UNSUPPORTED("Unsupported", BearerToken.UNKNOWN);

    private final String label;
    private final BearerToken norm;

    EQNetworkType(String label, BearerToken norm) {
        this.label = label;
        this.norm = norm;
    }

    public int getKey() {
        return ordinal();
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
