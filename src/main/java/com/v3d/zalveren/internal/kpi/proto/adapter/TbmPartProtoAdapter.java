package com.v3d.zalveren.internal.kpi.proto.adapter;

/**
 * Converts the TBM part (P) of a TBM KPI (K) from its protocol buffer message (M), and the KPI
 * to that message.
 */
public interface TbmPartProtoAdapter<K, P, M> {
    P generateKpiFromProtocolBuffer(M protocolBuffer);

    M generateProtocolBufferFromKpi(K kpi);
}
