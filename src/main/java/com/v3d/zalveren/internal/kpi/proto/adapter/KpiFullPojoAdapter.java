package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Kpi full Pojo adapter: the common parts of {@link KpiBasePojoAdapter}, with the radio state at the
 * start in its full form (RadioBeginFullPojoAdapter) and the time spent on each network.
 */
public class KpiFullPojoAdapter implements KpiProtoAdapter<EQKpiBaseFull, Kpi> {

  @Override
  public EQKpiBaseFull generateKpiFromProtocolBuffer(Kpi kpi, Integer version) {
    throw new RuntimeException("Not implemented");
  }

  @Override
  public Kpi generateProtocolBufferFromKpi(EQKpiBaseFull eqKpiBaseFull) {
    // Starts from the base message; the light radio begin written there is replaced by the full one.
    Kpi baseKpiProto = new KpiBasePojoAdapter().generateProtocolBufferFromKpi(eqKpiBaseFull);

    Kpi.Builder builder = baseKpiProto.newBuilder();
    builder.radio_begin(
        new RadioBeginFullPojoAdapter().generateProtocolBufferFromKpi(eqKpiBaseFull.getRadioInfoStart()));
    builder.network(new NetworkPojoAdapter().generateProtocolBufferFromKpi(eqKpiBaseFull.getNetworkInfos()));

    return builder.build();
  }
}
