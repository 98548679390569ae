package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Converts a scoring (mScore) KPI to the Kpi message. A scoring KPI is a shooter KPI under the
 * SCORING service, so it is written as one (ShooterKpiPojoAdapter). Received Kpi messages are read
 * back by the shooter adapter (KpiPojoAdapterFactory has no scoring payload to tell them apart).
 */
public class ScoringKpiPojoAdapter implements KpiProtoAdapter<ScoringKpi, Kpi> {

    @Override
    public ScoringKpi generateKpiFromProtocolBuffer(Kpi kpi, Integer version) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(ScoringKpi kpi) {
        return new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi(kpi);
    }
}
