package com.v3d.zalveren.internal.kpi.enums;

/**
 * How a network KPI part counts its time: BEARER_AND_WIFI counts time on Wi-Fi as Wi-Fi and the
 * rest under the radio technology's generation.
 */
public enum EQPriorirtyAggregate {
    BEARER_AND_WIFI
}
