package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiBasePojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginLightPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TbmBearerAggPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TbmBearerPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Battery;
import fr.v3d.model.proto.Kpi;

import event.model.EventType2;

import config.ServiceInfo.ModeInfo;

import app.test.TestType;

/**
 * Converts between a time-based KPI ({@link EQTbmKpi}) and the Kpi message. The service picks the
 * payload: TBM_BEARER in timeBasedBearer, TBM_BEARER_AGG in timeBasedBearerAggregate and
 * TBM_BATTERY (usage sharing) in battery.
 */
public class TbmKpiPojoAdapter implements KpiProtoAdapter<EQTbmKpi, Kpi> {

    @Override
    public EQTbmKpi generateKpiFromProtocolBuffer(Kpi kpiProto, Integer kpiId) {
        EQTbmKpi.Builder builder = EQTbmKpi.newBuilder();

        // A null kpiId leaves the id unset.
        if (kpiId != null) {
            builder.setId(kpiId);
        }

        // The payload present gives both the service and the TBM part.
        if (kpiProto.timeBasedBearer != null) {
            builder.setService(TestType.TBM_BEARER);
            builder.setTbmKpiPart(new TbmBearerPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.timeBasedBearer));
        } else if (kpiProto.timeBasedBearerAggregate != null) {
            builder.setService(TestType.TBM_BEARER_AGG);
            builder.setTbmKpiPart(new TbmBearerAggPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.timeBasedBearerAggregate));
        } else if (kpiProto.battery != null) {
            builder.setService(TestType.TBM_BATTERY);
            EQTbmKpiPart tbmPart = new EQTbmKpiPart();
            tbmPart.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(kpiProto.battery.duration_time_ms));
            tbmPart.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(kpiProto.battery.code_msg));
            builder.setTbmKpiPart(tbmPart);
        }

        //Radio
        builder.setRadioInfoStart(new RadioBeginLightPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_begin));
        builder.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_end));

        //Wifi
        builder.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_begin));
        builder.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_end));

        //Iteration
        if (kpiProto.iteration != null) {
            builder.setIteration(kpiProto.iteration.value);
        }

        //Mandatory
        builder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.device_information));
        builder.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.custom));
        builder.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.activity));

        //Event
        if (kpiProto.event_id != null && EventType2.values().length > kpiProto.event_id.value) {
            builder.setEventId(EventType2.fromCode(kpiProto.event_id.value));
        }

        //Mode
        if (kpiProto.mode_id != null) {
            builder.setMode(ModeInfo.fromCode(kpiProto.mode_id.value));
        }

        //Test
        builder.setServiceName(kpiProto.kpi_type);

        //Timezone
        builder.setTimezoneId(ProtocolBufferWrapper.getValue(kpiProto.timezone_agent));
        //Session
        builder.setSessionId(ProtocolBufferWrapper.getValue(kpiProto.created_at_agent_ms));

        builder.setCampaignId(ProtocolBufferWrapper.getValue(kpiProto.campaign_id));
        builder.setScenarioId(ProtocolBufferWrapper.getValue(kpiProto.scenario_id));
        builder.setConnectionId(ProtocolBufferWrapper.getValue(kpiProto.connection_id));

        // An absent group_id leaves the group id untouched.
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

    /**
     * Reverse direction: the common parts come from KpiBasePojoAdapter, and the service picks the
     * payload this adapter adds. Any other service sends the common parts alone.
     */
    @Override
    public Kpi generateProtocolBufferFromKpi(EQTbmKpi kpi) {
        //Get mandatory KPI parts
        Kpi baseKpiProto = new KpiBasePojoAdapter().generateProtocolBufferFromKpi(kpi);
        Kpi.Builder builder = baseKpiProto.newBuilder();

        if (kpi.getService() == TestType.TBM_BEARER) {
            builder.timeBasedBearer(new TbmBearerPojoAdapter().generateProtocolBufferFromKpi(kpi));
        } else if (kpi.getService() == TestType.TBM_BEARER_AGG) {
            builder.timeBasedBearerAggregate(new TbmBearerAggPojoAdapter().generateProtocolBufferFromKpi(kpi));
        } else if (kpi.getService() == TestType.TBM_BATTERY) {
            builder.battery(new Battery.Builder()
                    .code_msg(ProtocolBufferWrapper.getValue(kpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(kpi.getTbmKpiPart().getProtoDuration()))
                    .build());
        }

        return builder.build();
    }
}
