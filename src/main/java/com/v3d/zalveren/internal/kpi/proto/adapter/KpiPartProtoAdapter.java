package com.v3d.zalveren.internal.kpi.proto.adapter;

/**
 * Converts one KPI part (K) to its protocol buffer message (P) and back.
 */
public interface KpiPartProtoAdapter<K, P> {
    K generateKpiFromProtocolBuffer(P protocolBuffer);

    P generateProtocolBufferFromKpi(K kpi);
}
