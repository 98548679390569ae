/*
 * Builds the Kpi message holding the fields set for every KPI: agent timestamp, creation time,
 * type, timezone and permission status. The reverse direction always throws.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Kpi;

/** Mandatory Pojo adapter */
public class MandatoryKpiPojoAdapter implements KpiProtoAdapter<EQKpiBase, Kpi> {

  @Override
  public EQKpiBase generateKpiFromProtocolBuffer(Kpi kpi, Integer version) {
    throw new RuntimeException("Not implemented");
  }

  @Override
  public Kpi generateProtocolBufferFromKpi(EQKpiBase eqKpiBase) {

    long timestamp = 0L;

    if (eqKpiBase.getSessionId() != null) {
      // The session id is treated as milliseconds. For example, 1500000000123 / 1000 gives
      // 1500000000 seconds. A null session id leaves timestamp_agent at 0.
      timestamp = (eqKpiBase.getSessionId().longValue() / 1000L);
    }

    // Precondition: getDeviceInformationKpiPart() must be non-null, because its permissions are
    // read without a check.
    Kpi.Builder builder =
        new Kpi.Builder()
            .timestamp_agent(timestamp)
            .created_at_agent_ms(ProtocolBufferWrapper.getValue(eqKpiBase.getSessionId()))
            .kpi_type(eqKpiBase.getServiceName())
            .timezone_agent(ProtocolBufferWrapper.getValue(eqKpiBase.getTimezone()))
            .permission_status(ProtocolBufferWrapper.getValue(
                Long.valueOf(eqKpiBase.getDeviceInformationKpiPart().getPermissions())
            ));

    return builder.build();
  }
}
