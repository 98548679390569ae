/*
 * Converts between the Kpi protocol buffer message and EQApplicationStatisticsKpi in both
 * directions. Reading copies the application statistics part plus the radio, wifi, techno,
 * battery, SIM, GPS, device and custom parts through their part adapters. Scalar identifiers are
 * unwrapped through ProtocolBufferWrapper.getValue, and the event id is resolved as an index into
 * EventType2.values(). Writing takes the shared fields from KpiBasePojoAdapter and adds only the
 * statistics part. The class has no fields, and each call builds its own adapters.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ApplicationStatisticsPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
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

public class ApplicationStatisticsKpiPojoAdapter implements KpiProtoAdapter<EQApplicationStatisticsKpi, Kpi> {

    @Override
    public EQApplicationStatisticsKpi generateKpiFromProtocolBuffer(Kpi kpiProto, Integer kpiId) {
        EQApplicationStatisticsKpi.Builder builder = EQApplicationStatisticsKpi.newBuilder();
        // A null message is not an error: every step is skipped, and the method returns whatever
        // an untouched builder builds.
        if (kpiProto != null) {
            if (kpiId != null) {
                // The id is applied only when given, so a read without an id keeps the builder's
                // default.
                builder.setId(kpiId);
            }

            //Applications
            builder.setApplicationStatisticsKpiPart(new ApplicationStatisticsPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.applicationStatistics));

            //Radio
            builder
                    .setRadioInfoStart(new RadioBeginLightPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_begin))
                    .setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_end))
                    .setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_begin))
                    .setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_end))
                    .setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_begin))
                    .setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_end));

            //Iteration
            if (kpiProto.iteration != null) {
                // Iteration is copied only when its wrapper is present. The radio, wifi and techno
                // setters chained just above return the builder, which is what lets them be
                // chained.
                builder.setIteration(kpiProto.iteration.value);
            }

            //Mandatory
            builder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.device_information));
            // Device information, custom and activity parts go through their adapters even when
            // the sub-message is absent, so the adapters decide what a missing part becomes.
            builder.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.custom));
            builder.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.activity));

            //Event
            if (kpiProto.event_id != null && EventType2.values().length > kpiProto.event_id.value) {
                final int eventOrdinal = kpiProto.event_id.value;
                // event_id is used directly as an index into EventType2.values(). The length check
                // above keeps it below the array size; with 6 constants, for example, the highest
                // accepted value is 5.
                EventType2 eventType = EventType2.values()[eventOrdinal];
                builder.setEventId(eventType);
            }

            //Mode
            if (kpiProto.mode_id != null) {
                // The mode is looked up by code, not by ordinal, and only when mode_id is present.
                builder.setMode(ModeInfo.fromCode(kpiProto.mode_id.value));
            }

            //Test
            builder.setServiceName(kpiProto.kpi_type);
            // The service is always APPLICATIONS_STATISTICS. The service name keeps the raw
            // kpi_type string from the message.
            builder.setService(TestType.APPLICATIONS_STATISTICS);

            //Timezone
            builder.setTimezoneId(ProtocolBufferWrapper.getValue(kpiProto.timezone_agent));
            //Session
            builder.setSessionId(ProtocolBufferWrapper.getValue(kpiProto.created_at_agent_ms));

            // Campaign, scenario and connection ids are unwrapped from their wrapper messages by
            // ProtocolBufferWrapper.getValue and set as they come.
            builder.setCampaignId(ProtocolBufferWrapper.getValue(kpiProto.campaign_id));
            builder.setScenarioId(ProtocolBufferWrapper.getValue(kpiProto.scenario_id));
            builder.setConnectionId(ProtocolBufferWrapper.getValue(kpiProto.connection_id));

            // The group id is set only when getValue yields a non-null Integer, so an absent group
            // id leaves the builder's value in place.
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
        }
        // Both the null-message path and the full path end here, so callers always get a built KPI
        // object back.
        return builder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQApplicationStatisticsKpi kpi) {
        //Get mandatory KPI parts

        KpiBasePojoAdapter kpiBasePojoAdapter = new KpiBasePojoAdapter();
        // The shared KPI fields come from KpiBasePojoAdapter rather than from the full adapter, so
        // this method only contributes the statistics part itself.
        Kpi baseKpiProto = kpiBasePojoAdapter.generateProtocolBufferFromKpi(kpi);

        ApplicationStatisticsPartPojoAdapter adapter = new ApplicationStatisticsPartPojoAdapter();
        // A builder is started from the base message, and the statistics part converted from the
        // KPI is set as applicationStatistics.
        Kpi.Builder builder = baseKpiProto.newBuilder()
                .applicationStatistics(adapter.generateProtocolBufferFromKpi(kpi.getApplicationStatisticsKpiPart()));

        return builder.build();
    }
}
