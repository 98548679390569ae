package com.v3d.zalveren.internal.kpi.proto.adapter;

/**
 * Reads the technology part (P) from a technology message (M).
 */
public interface TechnoPartProtoAdapter<P, M> {
    P generateTechnoKpiFromProtocolBuffer(M protocolBuffer);
}
