/*
 * Builds the outgoing Kpi protocol buffer from an EQKpiBase; only this direction is supported, and
 * the reverse method throws. It starts from the message made by MandatoryKpiPojoAdapter and
 * reopens it as a builder. It then sets the identity fields (mode, scenario, event, connection,
 * iteration, campaign, group) and attaches each KPI part built by its own part adapter. The home
 * gateway and fixed line parts are added only when a BribeNexPart is present. A scenario id that
 * looks like milliseconds is turned into seconds first.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.BribeNexPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.FixedLinePartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.HomeGatewayPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.NeighborRadioPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;

import config.ServiceInfo;

import app.test.KpiMode;

/** Kpi base Pojo adapter */
public class KpiBasePojoAdapter implements KpiProtoAdapter<EQKpiBase, Kpi> {

  /** Constants */
  private static final long MAX_TIMESTAMP_VALUE_IN_SECONDS = 9999999999L;

  /**
   * @param timestamp Scenario Id
   * @return ScenarioId in seconds
   */
  private Long getScenarioIdInSeconds(Long timestamp) {

    // If greater than MAX_TIMESTAMP_VALUE_IN_SECONDS, we consider it is in milliseconds
    if (timestamp != null && timestamp > MAX_TIMESTAMP_VALUE_IN_SECONDS) {
      // Example: 1500000000123 is above 9999999999, so it is read as milliseconds and becomes
      // 1500000000 seconds.
      return timestamp / 1000;
    }

    // Null, and any value up to 9999999999, is returned unchanged and taken to be seconds already.
    return timestamp;
  }

  @Override
  public EQKpiBase generateKpiFromProtocolBuffer(Kpi kpi, Integer version) {
    // Always throws; callers can only convert from the object to the protocol buffer.
    throw new RuntimeException("Not implemented");
  }

  @Override
  public Kpi generateProtocolBufferFromKpi(EQKpiBase eqKpiBase) {

    Long scenarioId = eqKpiBase.getScenarioId();

    // Generate mandatory information
    MandatoryKpiPojoAdapter mandatoryKpiPojoAdapter = new MandatoryKpiPojoAdapter();
    // The mandatory message already holds timestamp, creation time, type, timezone and permission
    // status. newBuilder reopens it so the fields below are added on top. Building it reads the
    // device information part's permissions, so that part must be non-null.
    Kpi.Builder builder = mandatoryKpiPojoAdapter.generateProtocolBufferFromKpi(eqKpiBase).newBuilder();

    // Mode Id field, build from mode object (UNKNOWN when the mode has no mapping)
    if (eqKpiBase.getMode() != null) {
      final KpiMode mode = eqKpiBase.getMode();
      // Modes missing from BY_MODE are written with UNKNOWN's id, so mode_id is set whenever a
      // mode exists. A null mode leaves mode_id unset.
      final ServiceInfo.ModeInfo modeInfo =
          (ServiceInfo.ModeInfo) ServiceInfo.ModeInfo.BY_MODE.get(mode);
      builder.mode_id(ProtocolBufferWrapper.getValue(
          Integer.valueOf((modeInfo == null ? ServiceInfo.ModeInfo.UNKNOWN : modeInfo).id)));
    }

    builder.scenario_id(ProtocolBufferWrapper.getValue(getScenarioIdInSeconds(scenarioId)));
    // Writes the trigger's mCode when there is a trigger; otherwise null goes through getValue.
    builder.event_id(
        ProtocolBufferWrapper.getValue(
            eqKpiBase.getEventTriggerId() != null
                ? Integer.valueOf(eqKpiBase.getEventTriggerId().mCode) : null));
    builder.connection_id(ProtocolBufferWrapper.getValue(eqKpiBase.getConnectionId()));
    builder.iteration(ProtocolBufferWrapper.getValue(eqKpiBase.getIteration()));
    builder.campaign_id(ProtocolBufferWrapper.getValue(eqKpiBase.getCampaignId()));
    builder.group_id(ProtocolBufferWrapper.getValue(Integer.valueOf(eqKpiBase.getGroupId())));

    builder.sim(new SimPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getSimInfos()));
    builder.battery_begin(
        new BatteryBeginPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getBatteryInfoStart())
    );
    builder.battery_end(
        new BatteryEndPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getBatteryInfoEnd())
    );

    // Techno begin
    builder.techno_begin(
        new TechnoBeginPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase)
    );

    // Techno End
    builder.techno_end(new TechnoEndPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase));

    builder.radio_begin(
        new RadioBeginLightPartPojoAdapter().generateProtocolBufferFromKpi(
            eqKpiBase.getRadioInfoStart())
    );
    builder.radio_end(new RadioEndPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getRadioInfoEnd()));
    builder.wifi_begin(
        new WifiBeginPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getWifiInfoStart())
    );
    builder.wifi_end(new WifiEndPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getWifiInfoEnd()));
    builder.gps(new GpsPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getGpsInfos()));
    builder.activity(
        new ActivityPartPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getActivity())
    );
    builder.custom(
        new CustomPartPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getCustomKpiPart())
    );
    builder.device_information(new DeviceInformationPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getDeviceInformationKpiPart()));

    //Adapting HomeGateway Kpi
    final BribeNexPart bribeNexPart = eqKpiBase.getBribeNexPart();
    // Both home_gateway and fixed_line come from the same BribeNexPart and are set together;
    // without it neither is set.
    if(bribeNexPart != null) {
      builder.home_gateway(new HomeGatewayPartPojoAdapter().generateProtocolBufferFromKpi(bribeNexPart))
          .fixed_line(new FixedLinePartPojoAdapter().generateProtocolBufferFromKpi(bribeNexPart));
    }

    // Neighbor radio KPI adaptation
    builder.neighbor_radio(new NeighborRadioPojoAdapter().generateProtocolBufferFromKpi(eqKpiBase.getNeighborRadioKpiPart()));

    return builder.build();
  }
}
