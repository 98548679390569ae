package com.v3d.zalveren.internal.kpi.proto.adapter;

/**
 * Converts a whole KPI (K) to its protocol buffer message (P) and back; the version is the
 * KPI's id when it is read back.
 */
public interface KpiProtoAdapter<K, P> {
    K generateKpiFromProtocolBuffer(P protocolBuffer, Integer version);

    P generateProtocolBufferFromKpi(K kpi);
}
