/*
 * Converts between the Kpi protocol buffer message and EQApplicationKpi in both directions.
 * Reading builds the KPI part by part: each sub-message (application usage, radio, network, wifi,
 * battery, techno, SIM, GPS and others) goes to its own part adapter, and scalar fields are
 * unwrapped through ProtocolBufferWrapper.getValue. Writing lets KpiFullPojoAdapter produce the
 * shared fields and then adds only the application usage part. The class has no fields, and each
 * call creates its own part adapters, so no state is shared between calls.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ApplicationPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;

import event.model.EventType2;

import config.ServiceInfo.ModeInfo;

import app.test.TestType;

/**
 * Base KPI adapter for applications KPI {@link EQApplicationKpi} type.
 */
public class ApplicationKpiPojoAdapter implements KpiProtoAdapter<EQApplicationKpi, Kpi> {

    /**
     * Sub-messages are handed to the part adapters as they are, even when absent, so each adapter
     * decides what a missing part becomes. kpiProto itself is dereferenced directly, so a null
     * message throws a NullPointerException.
     */
    @Override
    public EQApplicationKpi generateKpiFromProtocolBuffer(Kpi kpiProto, Integer kpiId) {
        EQApplicationKpi.Builder builder = EQApplicationKpi.newBuilder();

        // The id is set only when one is given; without one, the builder's default id is kept.
        if (kpiId != null) {
            builder.setId(kpiId);
        }

        // Applications
        builder.setApplicationKpiPart(new ApplicationPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.applicationUsage));

        //Radio
        builder.setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_begin));
        builder.setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.network));
        builder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_end));
        builder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_begin));

        //Iteration
        if (kpiProto.iteration != null) {
            // Iteration is copied only when its wrapper is present, and then its inner value is
            // unwrapped.
            builder.setIteration(kpiProto.iteration.value);
        }

        //Radio end
        builder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_end));

        //Wifi
        builder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_begin));
        builder.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_end));

        //Mandatory
        builder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.device_information));
        builder.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.custom));
        builder.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.activity));

        //Event
        if (kpiProto.event_id != null && EventType2.values().length > kpiProto.event_id.value) {
            // Only an event_id below the number of EventType2 constants reaches
            // EventType2.fromCode. With 6 constants, for example, values 0 to 5 are looked up and
            // 6 leaves the event unset. Here the value is passed as a code rather than used as an
            // array index.
            final int eventOrdinal = kpiProto.event_id.value;
            builder.setEventId(EventType2.fromCode(eventOrdinal));
        }

        //Mode
        if (kpiProto.mode_id != null) {
            // The mode is resolved through ModeInfo.fromCode only when mode_id is present;
            // otherwise the builder keeps its default mode.
            builder.setMode(ModeInfo.fromCode(kpiProto.mode_id.value));
        }

        //Test
        builder.setServiceName(kpiProto.kpi_type);
        // The service is fixed to APPLICATION whatever the message holds, while the service name
        // carries kpi_type unchanged.
        builder.setService(TestType.APPLICATION);

        //Timezone
        builder.setTimezoneId(ProtocolBufferWrapper.getValue(kpiProto.timezone_agent));
        //Session
        builder.setSessionId(ProtocolBufferWrapper.getValue(kpiProto.created_at_agent_ms));

        builder.setCampaignId(ProtocolBufferWrapper.getValue(kpiProto.campaign_id));
        builder.setScenarioId(ProtocolBufferWrapper.getValue(kpiProto.scenario_id));
        builder.setConnectionId(ProtocolBufferWrapper.getValue(kpiProto.connection_id));

        // getValue yields an Integer here. The null check leaves the builder's group id untouched
        // when the message has no group id.
        final Integer groupId = ProtocolBufferWrapper.getValue(kpiProto.group_id);
        if (groupId != null) {
            builder.setGroupId(groupId);
        }

        //Sim
        builder.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.sim));
        //Battery
        builder.setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.battery_begin));
        builder.setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.battery_end));
        //Techno
        builder.setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_begin));
        builder.setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_end));
        //Gps
        builder.setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.gps));

        return builder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQApplicationKpi kpi) {
        //Get mandatory KPI parts
        KpiFullPojoAdapter kpiFullPojoAdapter = new KpiFullPojoAdapter();

        // The shared KPI fields come from KpiFullPojoAdapter. This method only adds the
        // application-specific part on top of them.
        Kpi baseKpiProto = kpiFullPojoAdapter.generateProtocolBufferFromKpi(kpi);
        ApplicationPartPojoAdapter adapter = new ApplicationPartPojoAdapter();
        // A builder is started from the base message, and the converted application usage part is
        // set on it before building.
        Kpi.Builder builder = baseKpiProto.newBuilder()
                .applicationUsage(adapter.generateProtocolBufferFromKpi(kpi.getApplicationKpiPart()));

        return builder.build();
    }
}
